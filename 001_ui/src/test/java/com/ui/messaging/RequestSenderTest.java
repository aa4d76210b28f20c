/*
 * Tests RequestSender against an in-memory Transport built by senderTo. It decodes each outgoing
 * message with a String body, records it in peerGot and answers with a header computed from the
 * request header. Tests read peerGot in send order: index 0 is the request, later entries are what
 * the sender sent afterwards, such as an error notice.
 */
package com.ui.messaging;

import com.ui.message.MessageFactory;
import com.ui.protocol.Mapper;
import com.ui.protocol.envelope.Envelope;
import com.ui.wire.protocol.message.MessageType;
import com.ui.wire.protocol.message.RequestHeader;
import com.ui.wire.protocol.message.error.ErrorCode;
import com.ui.wire.protocol.message.error.ErrorHeader;
import com.ui.wire.protocol.message.rpc.RpcRequest;
import org.junit.jupiter.api.Test;

import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import static org.junit.jupiter.api.Assertions.*;

class RequestSenderTest {
  private final Mapper mapper = new Mapper();
  private final List<Envelope<String>> peerGot = new ArrayList<>();

  // A peer that records each message and answers requests with what reply makes of their header.
  private RequestSender senderTo(Function<RequestHeader, RequestHeader> reply) {
    return new RequestSender(data -> {
      Envelope<String> message = mapper.deserialize(data, String.class);
      peerGot.add(message);
      RequestHeader answer = reply.apply(message.header());
      // A null answer becomes an empty Optional, the no-reply case; any answer goes back with body
      // {1, 2}, which Jackson carries as Base64 text.
      return Optional.ofNullable(answer).map(header -> mapper.serialize(Envelope.ofBytes(header, new byte[] {1, 2})));
    }, mapper);
  }

  @Test
  void requestGetsTheValidatedReply() throws Exception {
    RequestSender sender = senderTo(header -> MessageFactory.newErrorResponse(header.id(), "", 0));

    Envelope<byte[]> reply = sender.requestString("ping", "hi", byte[].class).get();

    assertArrayEquals(new byte[] {1, 2}, reply.body());
    // The ids match because the peer built its answer from header.id().
    assertEquals(peerGot.get(0).header().id(), reply.header().id());
    assertEquals("ping", ((RpcRequest) peerGot.get(0).header()).action());
    assertEquals("hi", peerGot.get(0).body());
  }

  @Test
  void requestWithNoReplyThrowsAndOtherTypesReturnNull() {
    RequestSender sender = senderTo(header -> null);

    // The same empty answer is an error for a command but normal for a one-way NAMED message.
    assertThrows(MissingResponseException.class, () -> sender.runCommand("ls"));
    assertNull(sender.send(Envelope.ofText(MessageFactory.newNamedRequest("news"), "x"), Void.class));
  }

  @Test
  void failureGoesOutWithAFreshId() {
    RequestSender sender = senderTo(header -> null);

    sender.sendFailure("broken", ErrorCode.INVALID_RESPONSE);
    sender.sendFailure("broken", ErrorCode.INVALID_RESPONSE);

    ErrorHeader first = (ErrorHeader) peerGot.get(0).header();
    assertEquals("broken", first.errorText());
    assertEquals(ErrorCode.INVALID_RESPONSE, first.errorCode());
    // Two failures with equal text and code still get different ids, so each is a new message
    // rather than a resend.
    assertNotEquals(first.id(), peerGot.get(1).header().id());
  }

  @Test
  void errorReplyGivesCodedError() {
    RequestSender sender = senderTo(header -> MessageFactory.newErrorResult("denied", ErrorCode.INVALID_RESPONSE));

    CodedError error = assertThrows(CodedError.class, () -> sender.requestBytes("ping", new byte[0], String.class));

    assertEquals("denied", error.getErrorText());
    assertEquals(ErrorCode.INVALID_RESPONSE, error.getErrorCode());
  }

  @Test
  void wrongReplyTypeSendsInvalidResponseToThePeer() {
    RequestSender sender = senderTo(header ->
        header.type() == MessageType.RPC_REQUEST ? MessageFactory.newStatusResponse(header.id(), 200) : null);

    assertThrows(RpcException.class, () -> sender.requestString("ping", "hi", String.class));

    // Index 1 is the ERROR header the sender sent back after rejecting the reply; it reuses the
    // request id from index 0.
    ErrorHeader error = (ErrorHeader) peerGot.get(1).header();
    assertEquals(peerGot.get(0).header().id(), error.id());
    assertEquals(ErrorCode.INVALID_RESPONSE, error.errorCode());
  }

  @Test
  void bytesThatAreNotAMessageRaiseUnchecked() {
    assertThrows(UncheckedIOException.class, () -> mapper.deserialize("not json".getBytes(), String.class));
  }
}
