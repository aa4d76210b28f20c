/*
 * Declares the one-call link RequestSender uses: serialized message in, optional serialized reply
 * out.
 */
package com.ui.messaging.transport;

import java.util.Optional;

/**
 * The caller's connection for RequestSender: delivers one message and returns the peer's reply,
 * if there is one.
 */
public interface Transport {

  Optional<byte[]> receive(byte[] data);
}
