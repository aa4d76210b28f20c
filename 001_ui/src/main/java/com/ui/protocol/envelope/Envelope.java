/*
 * Pairs one RequestHeader with a body whose type fixes T; Mapper writes them as the JSON fields
 * header and body.
 */
package com.ui.protocol.envelope;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.ui.wire.protocol.message.RequestHeader;

/**
 * A header with its body: text, bytes or an object.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class Envelope<T> {
  private final RequestHeader header;
  private final T             body;

  /**
   * Nothing here calls it; Jackson uses it to create an instance and then sets the final fields by
   * reflection.
   */
  private Envelope() {
    this(null, null);
  }

  private Envelope(RequestHeader header, T body) {
    this.header = header;
    this.body   = body;
  }

  public static Envelope<String> ofText(RequestHeader header, String body) {
    return new Envelope<>(header, body);
  }

  /**
   * Jackson writes a byte[] body as one Base64 string and reads it back as bytes when byte[].class
   * is asked for.
   */
  public static Envelope<byte[]> ofBytes(RequestHeader header, byte[] body) {
    return new Envelope<>(header, body);
  }

  public static <T> Envelope<T> ofObject(RequestHeader header, T body) {
    return new Envelope<>(header, body);
  }

  public RequestHeader header() {
    return header;
  }

  public T body() {
    return body;
  }
}
