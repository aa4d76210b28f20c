/*
 * Names each header kind; every RequestHeader subclass returns one from type().
 */
package com.ui.wire.protocol.message;

public enum MessageType {
  HTTP_REQUEST,
  HTTP_RESPONSE,
  RPC_REQUEST,
  RPC_RESPONSE,
  CMD_REQUEST,
  CMD_RESPONSE,
  ERROR,
  NAMED,
  META
}
