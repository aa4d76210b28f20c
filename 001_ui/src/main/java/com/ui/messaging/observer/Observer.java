/*
 * Routes each incoming message to subscriptions chosen by a test on its header: onMessage decodes
 * just enough to get the header, then hands the raw bytes on.
 */
package com.ui.messaging.observer;

import com.ui.protocol.Mapper;
import com.ui.wire.protocol.message.RequestHeader;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * Hands each incoming message to every subscription whose predicate accepts its header. The list
 * is copied on write, so a subscription may be added or removed from any thread, also from inside
 * a call.
 */
public class Observer {
  private final Mapper                                                     mapper;
  private final List<Map.Entry<Predicate<RequestHeader>, Consumer<byte[]>>> subscriptions =
      new CopyOnWriteArrayList<>();

  public Observer(Mapper mapper) {
    this.mapper = mapper;
  }

  public void subscribeWhere(Predicate<RequestHeader> headerMatcher, Consumer<byte[]> consumer) {
    subscriptions.add(Map.entry(headerMatcher, consumer));
  }

  public void unsubscribe(Predicate<RequestHeader> headerMatcher) {
    // Matches by identity, so the caller must pass the very predicate instance it subscribed with;
    // every pair holding it is removed.
    subscriptions.removeIf(subscription -> subscription.getKey() == headerMatcher);
  }

  // The caller's connection calls this with each incoming message.
  public void onMessage(byte[] data) {
    // Bytes that are not a message throw here, before any consumer runs.
    RequestHeader header = mapper.deserialize(data, Object.class).header();
    // Iterates a snapshot, so a subscription added during a call sees only later messages; an
    // exception from a consumer ends the loop for this message.
    for (Map.Entry<Predicate<RequestHeader>, Consumer<byte[]>> subscription : subscriptions) {
      if (subscription.getKey().test(header)) {
        subscription.getValue().accept(data);
      }
    }
  }
}
