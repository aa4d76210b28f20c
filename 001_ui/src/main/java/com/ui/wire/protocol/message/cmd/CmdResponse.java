/*
 * Defines the command reply header carrying an exit code, set through its builder and read back by
 * the tests after a command finishes.
 */
package com.ui.wire.protocol.message.cmd;

import com.ui.wire.protocol.message.MessageType;
import com.ui.wire.protocol.message.RequestHeader;

public class CmdResponse extends RequestHeader {
  /**
   * Zero until setExitCode runs.
   */
  private long exitCode;

  @Override
  public MessageType type() {
    return MessageType.CMD_RESPONSE;
  }

  public long exitCode() {
    return exitCode;
  }

  public static class Builder extends RequestHeader.Builder<CmdResponse, Builder> {
    public Builder() {
      super(new CmdResponse());
    }

    public Builder setExitCode(long exitCode) {
      header.exitCode = exitCode;
      return this;
    }
  }
}
