/*
 * Extends RpcClient with push delivery: consumers register for envelopes of a given body type,
 * optionally filtered by a header predicate, and are removed again by passing a predicate.
 */
package com.ui.messaging;

import com.ui.protocol.envelope.Envelope;
import com.ui.wire.protocol.message.RequestHeader;

import java.util.function.Consumer;
import java.util.function.Predicate;

public interface Subscribable extends RpcClient {

	<T> void subscribe(Consumer<Envelope<T>> envelopeConsumer, Class<T> bodyType);

	<T> void subscribeWhere(Predicate<RequestHeader> headerMatcher,
	                        Consumer<Envelope<T>> envelopeConsumer,
	                        Class<T> bodyType);

	void unsubscribe(Predicate<RequestHeader> headerMatcher);

}
