/*
 * Static helpers that build wire messages. Each one takes a MessageBuilders builder, stamps an id
 * and epoch-millisecond timestamp, sets the message's own fields and builds it. Requests, error
 * results, named requests and meta messages get a new random UUID, while HTTP, RPC and CMD
 * responses reuse the id passed in, so a receiver can match them to their request.
 */
package com.ui.message;

import com.ui.wire.protocol.message.MessageBuilders;
import com.ui.wire.protocol.message.RequestHeader;
import com.ui.wire.protocol.message.cmd.CmdRequest;
import com.ui.wire.protocol.message.cmd.CmdResponse;
import com.ui.wire.protocol.message.error.ErrorCode;
import com.ui.wire.protocol.message.error.ErrorHeader;
import com.ui.wire.protocol.message.http.HttpMethod;
import com.ui.wire.protocol.message.http.HttpRequest;
import com.ui.wire.protocol.message.http.HttpResponse;
import com.ui.wire.protocol.message.meta.Level;
import com.ui.wire.protocol.message.meta.MetaMessage;
import com.ui.wire.protocol.message.named.NamedRequest;
import com.ui.wire.protocol.message.rpc.RpcRequest;
import com.ui.wire.protocol.message.rpc.RpcResponse;

import java.time.Instant;
import java.util.UUID;

public class MessageFactory {
  private MessageFactory() {
  }

  // A new request gets a fresh random id and the current time.
  public static <T extends RequestHeader.Builder> T stampRequestHeader(T requestHeaderBuilder) {
    // The builder is changed in place and returned as its own subtype, so callers can chain the
    // type-specific setters straight after stamping.
    requestHeaderBuilder.setId(UUID.randomUUID().toString()).setTimestamp(Instant.now().toEpochMilli());
    return requestHeaderBuilder;
  }

  // A response carries the id of the request it answers.
  public static <T extends RequestHeader.Builder> T stampResponseHeader(T responseHeaderBuilder, String id) {
    responseHeaderBuilder.setId(id).setTimestamp(Instant.now().toEpochMilli());
    return responseHeaderBuilder;
  }

  public static RpcRequest newRequest(String action) {
    return stampRequestHeader(MessageBuilders.newRpcRequestBuilder())
        .setAction(action).build();
  }

  /**
   * An RPC failure is sent as an ordinary RPC response under the request's id, with a plain int
   * code instead of an ErrorCode.
   */
  public static RpcResponse newErrorResponse(String id, String errorText, int errorCode) {
    return stampResponseHeader(MessageBuilders.newRpcResponseBuilder(), id)
        .setErrorText(errorText).setErrorCode(errorCode).build();
  }

  public static HttpRequest newRequestWithPath(HttpMethod method, String path) {
    return stampRequestHeader(MessageBuilders.newHttpRequestBuilder())
        .setMethod(method).setPath(path).build();
  }

  public static HttpResponse newStatusResponse(String id, int statusCode) {
    return stampResponseHeader(MessageBuilders.newHttpResponseBuilder(), id)
        .setStatusCode(statusCode).build();
  }

  /**
   * Builds a CmdRequest with no fields beyond the stamped id and timestamp.
   */
  public static CmdRequest newEmptyResponse() {
    return stampRequestHeader(MessageBuilders.newCmdRequestBuilder())
        .build();
  }

  public static CmdResponse newExitResponse(String id, long exitCode) {
    return stampResponseHeader(MessageBuilders.newCmdResponseBuilder(), id)
        .setExitCode(exitCode).build();
  }

  /**
   * The header gets a new id rather than a request's id; ProtocolException.toErrorHeader is the
   * way to address an error header to a given id.
   */
  public static ErrorHeader newErrorResult(String errorText, ErrorCode errorCode) {
    return stampRequestHeader(MessageBuilders.newErrorHeaderBuilder())
        .setErrorText(errorText).setErrorCode(errorCode).build();
  }

  public static NamedRequest newNamedRequest(String name) {
    return stampRequestHeader(MessageBuilders.newNamedRequestBuilder())
        .setName(name).build();
  }

  /**
   * metaJson is passed through as a string; nothing here parses or checks it.
   */
  public static MetaMessage newMetaMessage(Level level, String metaJson) {
    return stampRequestHeader(MessageBuilders.newMetaMessageBuilder())
        .setLevel(level).setMetaJson(metaJson).build();
  }

}
