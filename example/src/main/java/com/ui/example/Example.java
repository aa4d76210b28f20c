/*
 * Runs one demonstration from start to finish. Two SubscriptionChannels answer an RPC and pass on
 * a published message, a RequestSender over a Transport lambda answers an HTTP request, and a
 * SensitiveDataMasker redacts a text. Everything shares one Mapper, and each step prints its
 * result.
 */
package com.ui.example;

import com.ui.message.MessageFactory;
import com.ui.messaging.RequestSender;
import com.ui.messaging.SubscriptionChannel;
import com.ui.messaging.observer.Observer;
import com.ui.protocol.Mapper;
import com.ui.protocol.envelope.Envelope;
import com.ui.redaction.ClientDataProvider;
import com.ui.redaction.SensitiveDataMasker;
import com.ui.wire.protocol.message.MessageType;
import com.ui.wire.protocol.message.http.HttpMethod;
import com.ui.wire.protocol.message.http.HttpResponse;

import java.util.Optional;
import java.util.Set;

/**
 * Does the caller's part: in-memory transports in place of a real connection.
 */
public class Example {

  public static void main(String[] args) throws Exception {
    Mapper mapper = new Mapper();

    // Two channels joined by in-memory SubscriptionTransports: each hands a message to the other
    // side's Observer.
    Observer clientObserver = new Observer(mapper);
    Observer serverObserver = new Observer(mapper);
    SubscriptionChannel client = new SubscriptionChannel(serverObserver::onMessage, mapper, clientObserver);
    SubscriptionChannel server = new SubscriptionChannel(clientObserver::onMessage, mapper, serverObserver);

    // The server answers only RPC requests, with the request's own id so the client's waiting
    // future is the one completed; other messages it sees are ignored.
    server.subscribe((Envelope<String> request) -> {
      if (request.header().type() == MessageType.RPC_REQUEST) {
        server.sendErrorText(request.header().id(), "", 0, "Hello, " + request.body());
      }
    }, String.class);
    // Registered on the client, so the server's publish below reaches it and prints.
    client.subscribe((Envelope<String> message) -> System.out.println("published: " + message.body()), String.class);

    // get waits until the reply carrying the request's id completes the future.
    System.out.println("rpc reply: " + client.requestString("greet", "world", String.class).get().body());
    server.publishString("news", "the server is up");

    // A Transport that answers every HTTP request with the length of its body.
    RequestSender sender = new RequestSender(data -> {
      Envelope<String> request = mapper.deserialize(data, String.class);
      HttpResponse status = MessageFactory.newStatusResponse(request.header().id(), 200);
      return Optional.of(mapper.serialize(Envelope.ofText(status, "length " + request.body().length())));
    }, mapper);
    // The body four has four characters, so this prints status 200 and length 4.
    Envelope<String> reply = sender.requestPathString(HttpMethod.POST, "/count", "four", String.class).get();
    System.out.println("http reply: " + ((HttpResponse) reply.header()).statusCode() + " " + reply.body());

    // Each token from the supplier is hidden along with the static kinds; the card, address and
    // mail in the text below are the static ones.
    SensitiveDataMasker masker = new SensitiveDataMasker(() -> Set.of("Alice"));
    System.out.println("redacted: "
        + masker.redact("Alice paid with 4111 1111 1111 1111 from 192.0.2.10, mail alice@example.com"));
  }
}
