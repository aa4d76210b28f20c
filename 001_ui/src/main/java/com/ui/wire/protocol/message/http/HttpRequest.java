/*
 * Defines the HTTP_REQUEST header that names a method and a path; the body travels beside it in
 * the Envelope, not in the header. Both fields stay null until their setters run.
 */
package com.ui.wire.protocol.message.http;

import com.ui.wire.protocol.message.MessageType;
import com.ui.wire.protocol.message.RequestHeader;

public class HttpRequest extends RequestHeader {
  private HttpMethod method;
  private String     path;

  @Override
  public MessageType type() {
    return MessageType.HTTP_REQUEST;
  }

  public HttpMethod method() {
    return method;
  }

  public String path() {
    return path;
  }

  public static class Builder extends RequestHeader.Builder<HttpRequest, Builder> {
    public Builder() {
      super(new HttpRequest());
    }

    public Builder setMethod(HttpMethod method) {
      header.method = method;
      return this;
    }

    public Builder setPath(String path) {
      header.path = path;
      return this;
    }
  }
}
