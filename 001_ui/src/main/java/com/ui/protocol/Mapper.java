/*
 * Converts envelopes to and from JSON bytes with one ObjectMapper, serialize on the sending side
 * and deserialize on the receiving side.
 */
package com.ui.protocol;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.ui.protocol.envelope.Envelope;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Writes an Envelope as JSON and reads it back with its own header class and the body type asked
 * for. Bytes that are not a message raise UncheckedIOException.
 */
public class Mapper {
  private final ObjectMapper json = new ObjectMapper();

  public byte[] serialize(Envelope<?> envelope) {
    try {
      return json.writeValueAsBytes(envelope);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public <T> Envelope<T> deserialize(byte[] data, Class<T> bodyType) {
    try {
      // Builds the type Envelope<bodyType> so Jackson fills body with that class rather than a
      // generic map or list; Observer passes Object.class because it needs only the header.
      return json.readValue(data, json.getTypeFactory().constructParametricType(Envelope.class, bodyType));
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
