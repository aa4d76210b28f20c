/*
 * Defines the RPC_REQUEST header; its action string holds the first argument of requestString, as
 * the sender test checks.
 */
package com.ui.wire.protocol.message.rpc;

import com.ui.wire.protocol.message.MessageType;
import com.ui.wire.protocol.message.RequestHeader;

public class RpcRequest extends RequestHeader {
  private String action;

  @Override
  public MessageType type() {
    return MessageType.RPC_REQUEST;
  }

  public String action() {
    return action;
  }

  public static class Builder extends RequestHeader.Builder<RpcRequest, Builder> {
    public Builder() {
      super(new RpcRequest());
    }

    public Builder setAction(String action) {
      header.action = action;
      return this;
    }
  }
}
