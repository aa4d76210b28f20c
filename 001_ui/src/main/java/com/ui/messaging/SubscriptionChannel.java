/*
 * Asynchronous RpcClient built on a SubscriptionTransport and an Observer. For request types, send
 * registers an Observer listener keyed on the request id, then pushes the serialized bytes; the
 * first matching reply completes the returned future. Subscriptions wrap consumers so that
 * incoming bytes are deserialized into typed envelopes of the requested body type. Plain subscribe
 * skips response-type messages, so replies go only to the request waiting for them.
 */
package com.ui.messaging;

import com.ui.exchange.ExchangeType;
import com.ui.messaging.observer.Observer;
import com.ui.messaging.transport.SubscriptionTransport;
import com.ui.protocol.Mapper;
import com.ui.protocol.envelope.Envelope;
import com.ui.wire.protocol.message.RequestHeader;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Predicate;

public class SubscriptionChannel implements Subscribable {
  private final SubscriptionTransport transport;
  private final Mapper                mapper;
  private final Observer              observer;

  public SubscriptionChannel(SubscriptionTransport transport,
                             Mapper mapper,
                             Observer observer) {
    this.transport = transport;
    this.mapper    = mapper;
    this.observer  = observer;
  }

  @Override
  public <I, O> CompletableFuture<Envelope<O>> send(Envelope<I> envelope, Class<O> responseType) {
    byte[]          data        = mapper.serialize(envelope);
    RequestHeader   header      = envelope.header();
    // The listener is registered before transport.send, so a reply that arrives at once is not
    // missed; non-request types get null instead of a future.
    CompletableFuture<Envelope<O>> response  =
      ExchangeType.isRequestType(header.type()) ?
        expectResponse(header, responseType) : null;
    try {
      transport.send(data);
    } catch (RuntimeException e) {
      // Failing the pending future also fires its whenComplete, which removes the id listener
      // before the exception is rethrown.
      if (response != null) {
        response.completeExceptionally(e);
      }
      throw e;
    }
    return response;
  }

  @Override
  public <T> void subscribe(Consumer<Envelope<T>> envelopeConsumer, Class<T> bodyType) {
    subscribeWhere(notResponseHeaderMatcher(), envelopeConsumer, bodyType);
  }

  @Override
  public <T> void subscribeWhere(Predicate<RequestHeader> headerMatcher, Consumer<Envelope<T>> envelopeConsumer, Class<T> bodyType) {
    observer.subscribeWhere(
            headerMatcher,
            data -> {
      Envelope<T> envelope = mapper.deserialize(data, bodyType);
      envelopeConsumer.accept(envelope);
    });
  }

  @Override
  public void unsubscribe(Predicate<RequestHeader> headerMatcher){
    observer.unsubscribe(headerMatcher);
  }

  private <O> CompletableFuture<Envelope<O>> expectResponse(RequestHeader requestHeader , Class<O> bodyType) {
    CompletableFuture<byte[]> responseFuture = new CompletableFuture<>();
    String                requestId          = requestHeader.id();
    // Matches on id alone, so any incoming message carrying that id completes the future; later
    // matches are ignored because a completed future cannot be completed again.
    Predicate<RequestHeader> headerIdMatcher       = responseHeader -> requestId.equals(responseHeader.id());

    observer.subscribeWhere(headerIdMatcher, responseFuture::complete);

    // whenComplete runs on success and on failure alike, so the id listener is always removed once
    // the returned future settles, also when a failed send completes it.
    CompletableFuture<Envelope<O>> response = responseFuture.thenApply(responseHandler(requestHeader, bodyType, mapper));
    response.whenComplete((data, throwable) -> observer.unsubscribe(headerIdMatcher));
    return response;
  }

  private Predicate<RequestHeader> notResponseHeaderMatcher() {
    // Lets requests and one-way messages through but keeps replies out of general subscribers.
    return header -> ExchangeType.isNotResponseType(header.type());
  }

}
