/*
 * Collects one static factory per header kind, each returning a fresh builder for that
 * RequestHeader subtype. Every builder wraps its own new header, so each call starts from an empty
 * header whose id and timestamp stay unset until setId and setTimestamp run. Kind-specific setters
 * and the shared ones chain in any order before build.
 */
package com.ui.wire.protocol.message;

import com.ui.wire.protocol.message.cmd.CmdRequest;
import com.ui.wire.protocol.message.cmd.CmdResponse;
import com.ui.wire.protocol.message.error.ErrorHeader;
import com.ui.wire.protocol.message.http.HttpRequest;
import com.ui.wire.protocol.message.http.HttpResponse;
import com.ui.wire.protocol.message.meta.MetaMessage;
import com.ui.wire.protocol.message.named.NamedRequest;
import com.ui.wire.protocol.message.rpc.RpcRequest;
import com.ui.wire.protocol.message.rpc.RpcResponse;

public final class MessageBuilders {
  /**
   * Private, so no instance can be made outside the class.
   */
  private MessageBuilders() {
  }

  public static RpcRequest.Builder newRpcRequestBuilder() {
    return new RpcRequest.Builder();
  }

  public static RpcResponse.Builder newRpcResponseBuilder() {
    return new RpcResponse.Builder();
  }

  public static HttpRequest.Builder newHttpRequestBuilder() {
    return new HttpRequest.Builder();
  }

  public static HttpResponse.Builder newHttpResponseBuilder() {
    return new HttpResponse.Builder();
  }

  public static CmdRequest.Builder newCmdRequestBuilder() {
    return new CmdRequest.Builder();
  }

  public static CmdResponse.Builder newCmdResponseBuilder() {
    return new CmdResponse.Builder();
  }

  public static ErrorHeader.Builder newErrorHeaderBuilder() {
    return new ErrorHeader.Builder();
  }

  public static NamedRequest.Builder newNamedRequestBuilder() {
    return new NamedRequest.Builder();
  }

  public static MetaMessage.Builder newMetaMessageBuilder() {
    return new MetaMessage.Builder();
  }
}
