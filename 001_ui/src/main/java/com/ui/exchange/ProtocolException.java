/*
 * Checked exception that carries an error text and ErrorCode. toErrorHeader turns them into an
 * ErrorHeader addressed to the given id and stamped with the current epoch-millisecond time, so
 * the failure can be sent as a message.
 */
package com.ui.exchange;

import com.ui.wire.protocol.message.MessageBuilders;
import com.ui.wire.protocol.message.error.ErrorCode;
import com.ui.wire.protocol.message.error.ErrorHeader;

import java.time.Instant;

public class ProtocolException extends Exception {
  private final String errorText;
  private final ErrorCode errorCode;

  public ProtocolException(String errorText, ErrorCode errorCode) {
    this.errorText = errorText;
    this.errorCode = errorCode;
  }

  public ErrorHeader toErrorHeader(String id) {
    return MessageBuilders.newErrorHeaderBuilder()
        .setId(id)
        .setTimestamp(Instant.now().toEpochMilli())
        .setErrorText(errorText)
        .setErrorCode(errorCode).build();
  }
}
