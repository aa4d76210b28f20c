/*
 * Lists the request methods an HttpRequest header can name.
 */
package com.ui.wire.protocol.message.http;

public enum HttpMethod {
  GET,
  HEAD,
  POST,
  PUT,
  PATCH,
  DELETE,
  OPTIONS
}
