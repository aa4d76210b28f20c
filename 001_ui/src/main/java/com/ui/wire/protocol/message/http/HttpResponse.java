/*
 * Defines the HTTP_RESPONSE header carrying only a status code, which is zero until setStatusCode
 * runs; the tests reply with 200 or 201.
 */
package com.ui.wire.protocol.message.http;

import com.ui.wire.protocol.message.MessageType;
import com.ui.wire.protocol.message.RequestHeader;

public class HttpResponse extends RequestHeader {
  private int statusCode;

  @Override
  public MessageType type() {
    return MessageType.HTTP_RESPONSE;
  }

  public int statusCode() {
    return statusCode;
  }

  public static class Builder extends RequestHeader.Builder<HttpResponse, Builder> {
    public Builder() {
      super(new HttpResponse());
    }

    public Builder setStatusCode(int statusCode) {
      header.statusCode = statusCode;
      return this;
    }
  }
}
