/*
 * Tests two SubscriptionChannels wired back to back: each channel's transport is the other side's
 * Observer.onMessage, so a send runs the peer's subscribers before it returns. join builds a fresh
 * pair for each test and subscribes clientGot on the client. serve adds a server recorder that
 * skips its handler for ERROR messages, so the server never answers error notices. The tests cover
 * RPC, HTTP and command requests, publishing, logging, error replies and replies from another
 * thread.
 */
package com.ui.messaging;

import com.ui.exchange.ProtocolException;
import com.ui.messaging.observer.Observer;
import com.ui.protocol.Mapper;
import com.ui.protocol.envelope.Envelope;
import com.ui.wire.protocol.message.MessageType;
import com.ui.wire.protocol.message.RequestHeader;
import com.ui.wire.protocol.message.cmd.CmdResponse;
import com.ui.wire.protocol.message.error.ErrorCode;
import com.ui.wire.protocol.message.error.ErrorHeader;
import com.ui.wire.protocol.message.http.HttpMethod;
import com.ui.wire.protocol.message.http.HttpResponse;
import com.ui.wire.protocol.message.meta.Level;
import com.ui.wire.protocol.message.meta.MetaMessage;
import com.ui.wire.protocol.message.named.NamedRequest;
import com.ui.wire.protocol.message.rpc.RpcResponse;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Predicate;

import static org.junit.jupiter.api.Assertions.*;

class SubscriptionChannelTest {
  /**
   * A record body; the server swaps its coordinates, so the reply can be told apart from the
   * request.
   */
  record Point(int x, int y) {
  }

  private final Mapper mapper = new Mapper();
  /**
   * Concurrent lists, because in the last test a reply arrives on a thread other than the test's.
   */
  private final List<Envelope<String>> clientGot = new CopyOnWriteArrayList<>();
  private final List<Envelope<String>> serverGot = new CopyOnWriteArrayList<>();
  private SubscriptionChannel client;
  private SubscriptionChannel server;

  @BeforeEach
  void join() {
    Observer clientObserver = new Observer(mapper);
    Observer serverObserver = new Observer(mapper);
    // Each channel sends into the other side's observer and listens on its own, so the two
    // constructors cross the observers.
    client = new SubscriptionChannel(serverObserver::onMessage, mapper, clientObserver);
    server = new SubscriptionChannel(clientObserver::onMessage, mapper, serverObserver);
    client.subscribe(clientGot::add, String.class);
  }

  private void serve(Consumer<Envelope<String>> handler) {
    server.subscribe((Envelope<String> envelope) -> {
      serverGot.add(envelope);
      // ERROR notices are recorded but not handled, so a handler never replies to the notice the
      // client sends after a wrong reply type.
      if (envelope.header().type() != MessageType.ERROR) {
        handler.accept(envelope);
      }
    }, String.class);
  }

  @Test
  void rpcRequestIsAnsweredByTheSubscribeHandler() throws Exception {
    // Replies with the request's id and the coordinates swapped: Point(1, 2) comes back as
    // Point(2, 1).
    server.subscribe((Envelope<Point> request) ->
        server.sendErrorObject(request.header().id(), "partial", 7, new Point(request.body().y(), request.body().x())),
        Point.class);

    Envelope<Point> reply = client.requestObject("swap", new Point(1, 2), Point.class).get();

    assertEquals(new Point(2, 1), reply.body());
    RpcResponse header = (RpcResponse) reply.header();
    assertEquals("partial", header.errorText());
    assertEquals(7, header.errorCode());
    assertTrue(clientGot.isEmpty(), "replies do not reach subscribe()");
  }

  @Test
  void httpRequestIsAnsweredWithAStatus() throws Exception {
    serve(request -> server.respondString(request.header().id(), 201, "created " + request.body()));

    Envelope<String> reply = client.requestPathString(HttpMethod.PUT, "/items/1", "item", String.class).get();

    assertEquals(201, ((HttpResponse) reply.header()).statusCode());
    assertEquals("created item", reply.body());
  }

  @Test
  void commandRunsAndFinishesWithExitCodeAndOutput() throws Exception {
    serve(request -> server.finishCommand(request.header().id(), 3, ("ran " + request.body()).getBytes()));

    Envelope<byte[]> reply = client.runCommand("ls").get();

    assertEquals(3, ((CmdResponse) reply.header()).exitCode());
    assertArrayEquals("ran ls".getBytes(), reply.body());
  }

  @Test
  void publishAndLogReachSubscribersUntilUnsubscribed() {
    // An empty handler still records into serverGot, so the test can count what arrived.
    serve(message -> { });
    List<Envelope<String>> named = new CopyOnWriteArrayList<>();
    Predicate<RequestHeader> onlyNamed = header -> header.type() == MessageType.NAMED;
    server.subscribeWhere(onlyNamed, named::add, String.class);

    client.publishString("news", "hello");
    client.log(Level.WARN, "{\"user\":1}", "disk low");

    // Both the published and the logged message reach serverGot, but only the NAMED one passes
    // onlyNamed, so named holds one body.
    assertEquals(2, serverGot.size());
    assertEquals("news", ((NamedRequest) serverGot.get(0).header()).name());
    MetaMessage meta = (MetaMessage) serverGot.get(1).header();
    assertEquals(Level.WARN, meta.level());
    assertEquals("{\"user\":1}", meta.metaJson());
    assertEquals("disk low", serverGot.get(1).body());
    assertEquals(List.of("hello"), named.stream().map(Envelope::body).toList());

    // The same predicate instance is passed because Observer removes by identity; the next publish
    // leaves named at one entry.
    server.unsubscribe(onlyNamed);
    client.publishString("news", "again");
    assertEquals(1, named.size());
  }

  @Test
  void errorReplyFailsTheFutureWithCodedError() {
    // The ERROR header carries the request id, so it fails the future waiting on that request,
    // here with CodedError.
    serve(request -> server.sendErrorHeader(
        new ProtocolException("busy", ErrorCode.INVALID_RESPONSE).toErrorHeader(request.header().id())));

    ExecutionException failure = assertThrows(ExecutionException.class,
        () -> client.requestString("work", "now", String.class).get());

    CodedError error = assertInstanceOf(CodedError.class, failure.getCause());
    assertEquals("busy", error.getErrorText());
    assertEquals(ErrorCode.INVALID_RESPONSE, error.getErrorCode());
  }

  @Test
  void wrongReplyTypeIsReportedToThePeerAndFailsTheCaller() {
    serve(request -> server.respondString(request.header().id(), 200, "not an rpc reply"));

    var future = client.requestString("work", "now", String.class);

    ExecutionException failure = assertThrows(ExecutionException.class, future::get);
    assertInstanceOf(RpcException.class, failure.getCause());
    // Index 1 is the INVALID_RESPONSE notice the client sent back with the id of the request at
    // index 0; serve recorded it without handling it.
    ErrorHeader error = (ErrorHeader) serverGot.get(1).header();
    assertEquals(serverGot.get(0).header().id(), error.id());
    assertEquals(ErrorCode.INVALID_RESPONSE, error.errorCode());
  }

  @Test
  void replyOnAnotherThreadCompletesTheFuture() throws Exception {
    // A new thread sends the reply, so the future is completed off the test thread; the
    // five-second bound keeps a lost reply from hanging the test.
    serve(request -> new Thread(() -> server.respondString(request.header().id(), 200, "first")).start());

    Envelope<String> reply = client.requestPathString(HttpMethod.GET, "/", "", String.class).get(5, TimeUnit.SECONDS);

    assertEquals("first", reply.body());
  }
}
