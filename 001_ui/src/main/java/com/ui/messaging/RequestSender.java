/*
 * Sends an envelope synchronously: it serializes the envelope with the Mapper, hands the bytes to
 * the Transport, and wraps any reply in a future that is already completed. The reply bytes are
 * turned into a typed envelope by responseHandler. When no reply comes back, request-type
 * exchanges throw MissingResponseException, while other types return null instead of a future.
 */
package com.ui.messaging;

import com.ui.exchange.ExchangeType;
import com.ui.messaging.transport.Transport;
import com.ui.protocol.Mapper;
import com.ui.protocol.envelope.Envelope;
import com.ui.wire.protocol.message.RequestHeader;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;

public class RequestSender implements RpcClient {
  private final Transport                 transport;
  private final Mapper                    mapper;

  public RequestSender(Transport transport,
                       Mapper mapper) {
    this.transport = transport;
    this.mapper    = mapper;
  }

  @Override
  public <I, O> CompletableFuture<Envelope<O>> send(Envelope<I> envelope, Class<O> responseType) {
    byte[]             data            = mapper.serialize(envelope);
    // The transport returns the reply directly from the same call that delivers the request, so
    // there is nothing left to await.
    Optional<byte[]>   response        = transport.receive(data);
    RequestHeader      requestHeader   = envelope.header();
    return response.map(responseHandler(requestHeader, responseType, mapper))
                   .map(CompletableFuture::completedFuture)
                   .orElseGet(() -> {
                     // only requests require a response
                     if (ExchangeType.isRequestType(envelope.header().type()))
                       throw new MissingResponseException(requestHeader.id());
                     else
                       return null;
                   });
  }
}
