/*
 * Exception that pairs a text with an ErrorCode. The text is kept in its own field and is not
 * passed to the MessagingException constructor.
 */
package com.ui.messaging;

import com.ui.wire.protocol.message.error.ErrorCode;

public class CodedError extends MessagingException {
  private final String    errorText;
  private final ErrorCode errorCode;

  public CodedError(String errorText, ErrorCode errorCode) {
    this.errorText = errorText;
    this.errorCode = errorCode;
  }

  public String getErrorText() {
    return errorText;
  }

  public ErrorCode getErrorCode() {
    return errorCode;
  }
}
