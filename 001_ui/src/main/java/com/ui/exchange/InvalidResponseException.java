/*
 * Protocol failure for a response that does not answer its request, always coded INVALID_RESPONSE.
 */
package com.ui.exchange;

import com.ui.wire.protocol.message.error.ErrorCode;

public class InvalidResponseException extends ProtocolException {
  public InvalidResponseException(String message) {
    super(message, ErrorCode.INVALID_RESPONSE);
  }
}
