/*
 * Defines the RPC_RESPONSE header, a reply carrying an error text and an int error code beside its
 * body. In the channel test a reply with text partial and code 7 still completes the request with
 * its body, so these fields reach the caller on the header.
 */
package com.ui.wire.protocol.message.rpc;

import com.ui.wire.protocol.message.MessageType;
import com.ui.wire.protocol.message.RequestHeader;

public class RpcResponse extends RequestHeader {
  private String errorText;
  private int    errorCode;

  @Override
  public MessageType type() {
    return MessageType.RPC_RESPONSE;
  }

  public String errorText() {
    return errorText;
  }

  public int errorCode() {
    return errorCode;
  }

  public static class Builder extends RequestHeader.Builder<RpcResponse, Builder> {
    public Builder() {
      super(new RpcResponse());
    }

    public Builder setErrorText(String errorText) {
      header.errorText = errorText;
      return this;
    }

    public Builder setErrorCode(int errorCode) {
      header.errorCode = errorCode;
      return this;
    }
  }
}
