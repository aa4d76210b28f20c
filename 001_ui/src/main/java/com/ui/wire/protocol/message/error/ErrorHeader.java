/*
 * Defines the ERROR header with an error text and an ErrorCode. The tests expect a reply with it
 * to surface as CodedError with the same text and code. It is also what goes back to a peer whose
 * reply had the wrong type.
 */
package com.ui.wire.protocol.message.error;

import com.ui.wire.protocol.message.MessageType;
import com.ui.wire.protocol.message.RequestHeader;

public class ErrorHeader extends RequestHeader {
  private String    errorText;
  private ErrorCode errorCode;

  @Override
  public MessageType type() {
    return MessageType.ERROR;
  }

  public String errorText() {
    return errorText;
  }

  public ErrorCode errorCode() {
    return errorCode;
  }

  public static class Builder extends RequestHeader.Builder<ErrorHeader, Builder> {
    public Builder() {
      super(new ErrorHeader());
    }

    public Builder setErrorText(String errorText) {
      header.errorText = errorText;
      return this;
    }

    public Builder setErrorCode(ErrorCode errorCode) {
      header.errorCode = errorCode;
      return this;
    }
  }
}
