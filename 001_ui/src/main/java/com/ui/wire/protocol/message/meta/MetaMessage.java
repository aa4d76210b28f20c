/*
 * Defines the META header with a Level and a metaJson string, while the logged text travels as the
 * envelope body.
 */
package com.ui.wire.protocol.message.meta;

import com.ui.wire.protocol.message.MessageType;
import com.ui.wire.protocol.message.RequestHeader;

public class MetaMessage extends RequestHeader {
  private Level  level;
  /**
   * A plain string, so Jackson writes it as escaped text inside the header, not as nested JSON.
   */
  private String metaJson;

  @Override
  public MessageType type() {
    return MessageType.META;
  }

  public Level level() {
    return level;
  }

  public String metaJson() {
    return metaJson;
  }

  public static class Builder extends RequestHeader.Builder<MetaMessage, Builder> {
    public Builder() {
      super(new MetaMessage());
    }

    public Builder setLevel(Level level) {
      header.level = level;
      return this;
    }

    public Builder setMetaJson(String metaJson) {
      header.metaJson = metaJson;
      return this;
    }
  }
}
