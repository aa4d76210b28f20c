/*
 * Pairs each request message type with the one response type that answers it, and gives static
 * lookups over all three pairs: whether a request and response type match one pair, whether a type
 * is any pair's request, and whether a type is no pair's response.
 */
package com.ui.exchange;

import com.ui.wire.protocol.message.MessageType;

import java.util.Arrays;

// Which response type answers which request type.
public enum ExchangeType {
  HTTP(MessageType.HTTP_REQUEST, MessageType.HTTP_RESPONSE),
  RPC(MessageType.RPC_REQUEST, MessageType.RPC_RESPONSE),
  CMD(MessageType.CMD_REQUEST, MessageType.CMD_RESPONSE);

  private final MessageType requestType;
  private final MessageType responseType;

  ExchangeType(MessageType requestType, MessageType responseType) {
    this.requestType = requestType;
    this.responseType = responseType;
  }

  public static boolean isValidPair(MessageType requestType, MessageType responseType) {
    return Arrays.stream(values())
        .anyMatch(pair -> pair.requestType == requestType && pair.responseType == responseType);
  }

  /**
   * ERROR and every request type return true here, since only HTTP_RESPONSE, RPC_RESPONSE and
   * CMD_RESPONSE are response types.
   */
  public static boolean isNotResponseType(MessageType type) {
    return Arrays.stream(values()).noneMatch(pair -> pair.responseType == type);
  }

  public static boolean isRequestType(MessageType requestType) {
    return Arrays.stream(values()).anyMatch(pair -> pair.requestType == requestType);
  }
}
