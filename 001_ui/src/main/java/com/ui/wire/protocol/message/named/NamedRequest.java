/*
 * Defines the NAMED header, whose name labels a published message; in the tests a subscriber
 * filters on this type and reads the name back.
 */
package com.ui.wire.protocol.message.named;

import com.ui.wire.protocol.message.MessageType;
import com.ui.wire.protocol.message.RequestHeader;

public class NamedRequest extends RequestHeader {
  private String name;

  @Override
  public MessageType type() {
    return MessageType.NAMED;
  }

  public String name() {
    return name;
  }

  public static class Builder extends RequestHeader.Builder<NamedRequest, Builder> {
    public Builder() {
      super(new NamedRequest());
    }

    public Builder setName(String name) {
      header.name = name;
      return this;
    }
  }
}
