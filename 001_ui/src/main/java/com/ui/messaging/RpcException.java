/*
 * Wraps a ProtocolException as an unchecked exception; the tests expect it when a reply has the
 * wrong type.
 */
package com.ui.messaging;

import com.ui.exchange.ProtocolException;

/**
 * Unchecked wrapper for the ProtocolException that rejected a reply.
 */
public class RpcException extends RuntimeException {

  public RpcException(ProtocolException cause) {
    super(cause);
  }
}
