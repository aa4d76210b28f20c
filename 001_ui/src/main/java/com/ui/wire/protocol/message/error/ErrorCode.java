/*
 * Lists the codes an ErrorHeader can carry, of which there is one.
 */
package com.ui.wire.protocol.message.error;

public enum ErrorCode {
  INVALID_RESPONSE
}
