/*
 * Checks a received response header against the request header it answers: an ERROR response
 * becomes an unchecked CodedError with its text and code, and otherwise the two types must form an
 * ExchangeType pair or InvalidResponseException is thrown.
 */
package com.ui.exchange;

import com.ui.messaging.CodedError;
import com.ui.wire.protocol.message.MessageType;
import com.ui.wire.protocol.message.RequestHeader;
import com.ui.wire.protocol.message.error.ErrorHeader;

public class ResponseValidator {
  private final RequestHeader reqHeader;
  private final RequestHeader resHeader;

  public ResponseValidator(RequestHeader requestHeader, RequestHeader responseHeader) {
    this.reqHeader = requestHeader;
    this.resHeader = responseHeader;
  }

  public void validate() throws ProtocolException {
    // The error check must come first, because ERROR is never a valid pair and would otherwise be
    // reported as an invalid response, losing its own code.
    throwIfError();
    checkResponseType();
  }

  private void throwIfError() {
    if (resHeader.type() == MessageType.ERROR) {
      ErrorHeader errorHeader = (ErrorHeader) resHeader;
      throw new CodedError(errorHeader.errorText(), errorHeader.errorCode());
    }
  }

  private void checkResponseType() throws InvalidResponseException {
    MessageType requestType = reqHeader.type();
    MessageType responseType = resHeader.type();
    if (!ExchangeType.isValidPair(requestType, responseType)) {
      String id = resHeader.id();
      String msg = responseType + " is not valid response type for " + requestType + ", id - " + id;
      throw new InvalidResponseException(msg);
    }
  }
}
