/*
 * Lists the severities a MetaMessage can carry, from TRACE up to ERROR.
 */
package com.ui.wire.protocol.message.meta;

public enum Level {
  TRACE,
  DEBUG,
  INFO,
  WARN,
  ERROR
}
