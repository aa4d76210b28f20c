/*
 * Defines the command request header, which has no fields beyond the shared id and timestamp, so
 * its builder only stamps those.
 */
package com.ui.wire.protocol.message.cmd;

import com.ui.wire.protocol.message.MessageType;
import com.ui.wire.protocol.message.RequestHeader;

public class CmdRequest extends RequestHeader {

  @Override
  public MessageType type() {
    return MessageType.CMD_REQUEST;
  }

  public static class Builder extends RequestHeader.Builder<CmdRequest, Builder> {
    public Builder() {
      super(new CmdRequest());
    }
  }
}
