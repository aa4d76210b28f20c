/*
 * Declares the one-way outgoing link: send takes a serialized message and returns nothing.
 */
package com.ui.messaging.transport;

/**
 * The caller's connection for SubscriptionChannel. Incoming messages go to the channel's Observer.
 */
public interface SubscriptionTransport {

  void send(byte[] data);
}
