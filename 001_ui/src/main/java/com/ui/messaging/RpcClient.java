/*
 * Declares a messaging client whose only abstract operation is send. Every default helper builds a
 * header through MessageFactory, wraps a text, byte or object body in an Envelope, and passes it
 * to send. Request helpers return send's future, typed to the expected response body. Response,
 * error, publish, command-exit and log helpers pass Void.class and discard the future, so callers
 * never see whether delivery succeeded. responseHandler is separate: it builds a function that
 * turns raw response bytes into a validated Envelope.
 */
package com.ui.messaging;

import com.ui.exchange.ProtocolException;
import com.ui.exchange.ResponseValidator;
import com.ui.message.MessageFactory;
import com.ui.protocol.Mapper;
import com.ui.protocol.envelope.Envelope;
import com.ui.wire.protocol.message.RequestHeader;
import com.ui.wire.protocol.message.error.ErrorCode;
import com.ui.wire.protocol.message.error.ErrorHeader;
import com.ui.wire.protocol.message.http.HttpMethod;
import com.ui.wire.protocol.message.meta.Level;

import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

public interface RpcClient {
    <I, O> CompletableFuture<Envelope<O>> send(Envelope<I> request, Class<O> responseType);

    /**
     * Returns a function instead of doing the work now, so the caller applies it later to the raw
     * bytes of a reply. The same requestHeader serves two purposes: it is checked against the
     * reply's header, and its id addresses the error sent back.
     */
    default <O> Function<byte[], Envelope<O>> responseHandler(RequestHeader requestHeader, Class<O> bodyType, Mapper mapper) {
        return data -> {
            // Validation needs the reply's header, so deserialization has to come first. A reply
            // that cannot be deserialized therefore never reaches the validator.
            Envelope<O> mappedResponse = mapper.deserialize(data, bodyType);
            try {
                // Only a ProtocolException from validation notifies the peer; an exception from
                // mapper.deserialize propagates without any error being sent.
                new ResponseValidator(requestHeader, mappedResponse.header()).validate();
            } catch (ProtocolException e) {
                // Tell the peer the response was rejected before failing locally
                sendErrorHeader(e.toErrorHeader(requestHeader.id()));
                // sendErrorHeader discards send's future, so this throw does not wait for the
                // error message to be delivered.
                throw new RpcException(e);
            }
            return mappedResponse;
        };
    }

    /**
     * The body is an empty string because the ErrorHeader carries the whole error. Any failure of
     * this send is invisible to the caller.
     */
    default void sendErrorHeader(ErrorHeader errorResponse) {
        Envelope errorMessage = Envelope.ofText(errorResponse, "");
        send(errorMessage, Void.class);
    }

    default <O> CompletableFuture<Envelope<O>> requestString(String action, String stringBody, Class<O> responseType) {
        var header = MessageFactory.newRequest(action);
        Envelope requestMessage = Envelope.ofText(header, stringBody);
        return this.send(requestMessage, responseType);
    }

    /**
     * Same flow as requestString, but the bytes are wrapped as a binary body instead of text.
     */
    default <O> CompletableFuture<Envelope<O>> requestBytes(String action, byte[] body, Class<O> responseType) {
        var header = MessageFactory.newRequest(action);
        Envelope requestMessage = Envelope.ofBytes(header, body);
        return this.send(requestMessage, responseType);
    }
    
    /**
     * Wraps an arbitrary object as the body; how it becomes bytes is left to Envelope and send.
     */
    default <I, O> CompletableFuture<Envelope<O>> requestObject(String action, I body, Class<O> responseType) {
        var header = MessageFactory.newRequest(action);
        Envelope requestMessage = Envelope.ofObject(header, body);
        return this.send(requestMessage, responseType);
    }

    /**
     * The id is the one given here; the header comes from newErrorResponse with the free-form text
     * and the numeric code. The Text, Bytes and Object variants differ only in how the body is
     * wrapped.
     */
    default void sendErrorText(String id, String errorText, int errorCode, String stringBody) {
        var header = MessageFactory.newErrorResponse(id, errorText, errorCode);
        Envelope requestMessage = Envelope.ofText(header, stringBody);
        this.send(requestMessage, Void.class);
    }

    default void sendErrorBytes(String id, String errorText, int errorCode, byte[] body) {
        var header = MessageFactory.newErrorResponse(id, errorText, errorCode);
        Envelope requestMessage = Envelope.ofBytes(header, body);
        this.send(requestMessage, Void.class);
    }
    
    default <I> void sendErrorObject(String id, String errorText, int errorCode, I body) {
        var header = MessageFactory.newErrorResponse(id, errorText, errorCode);
        Envelope requestMessage = Envelope.ofObject(header, body);
        this.send(requestMessage, Void.class);
    }

    /**
     * The path variants address the peer by an HttpMethod and a path rather than by an action
     * name. Otherwise they match the plain request helpers.
     */
    default <O> CompletableFuture<Envelope<O>> requestPathString(HttpMethod method, String path, String stringBody, Class<O> responseType) {
        var header = MessageFactory.newRequestWithPath(method, path);
        Envelope requestMessage = Envelope.ofText(header, stringBody);
        return this.send(requestMessage, responseType);
    }

    default <O> CompletableFuture<Envelope<O>> requestPathBytes(HttpMethod method, String path, byte[] body, Class<O> responseType) {
        var header = MessageFactory.newRequestWithPath(method, path);
        Envelope requestMessage = Envelope.ofBytes(header, body);
        return this.send(requestMessage, responseType);
    }
    
    default <I, O> CompletableFuture<Envelope<O>> requestPathObject(HttpMethod method, String path, I body, Class<O> responseType) {
        var header = MessageFactory.newRequestWithPath(method, path);
        Envelope requestMessage = Envelope.ofObject(header, body);
        return this.send(requestMessage, responseType);
    }

    /**
     * Answers the request with the given id using a numeric status code. The response is
     * fire-and-forget, like every Void.class send.
     */
    default void respondString(String id, int statusCode, String stringBody) {
        var header = MessageFactory.newStatusResponse(id, statusCode);
        Envelope responseMessage = Envelope.ofText(header, stringBody);
        this.send(responseMessage, Void.class);
    }

    default void respondBytes(String id, int statusCode, byte[] body) {
        var header = MessageFactory.newStatusResponse(id, statusCode);
        Envelope responseMessage = Envelope.ofBytes(header, body);
        this.send(responseMessage, Void.class);
    }
    
    default <I> void respondObject(String id, int statusCode, I body) {
        var header = MessageFactory.newStatusResponse(id, statusCode);
        Envelope responseMessage = Envelope.ofObject(header, body);
        this.send(responseMessage, Void.class);
    }

    /**
     * The command string travels as the text body under a header from newEmptyResponse. Whatever
     * comes back is read as raw bytes.
     */
    default CompletableFuture<Envelope<byte[]>> runCommand(String command) {
        var header = MessageFactory.newEmptyResponse();
        Envelope requestMessage = Envelope.ofText(header, command);
        return this.send(requestMessage, byte[].class);
    }

    /**
     * Reports the end of a command by putting the long exit code in the header and any output
     * bytes in the body.
     */
    default void finishCommand(String id, long exitCode, byte[] body) {
        var header = MessageFactory.newExitResponse(id, exitCode);
        Envelope requestMessage = Envelope.ofBytes(header, body);
        this.send(requestMessage, Void.class);
    }

    /**
     * Unlike sendErrorText, this takes no id and uses an ErrorCode value, so the failure is not
     * tied to one request.
     */
    default void sendFailure(String errorText, ErrorCode errorCode) {
        var header = MessageFactory.newErrorResult(errorText, errorCode);
        Envelope responseMessage = Envelope.ofText(header, "");
        this.send(responseMessage, Void.class);
    }

    /**
     * Publishes a body under a name from newNamedRequest. No reply is expected because the future
     * is dropped.
     */
    default void publishString(String name, String stringBody) {
        var header = MessageFactory.newNamedRequest(name);
        Envelope requestMessage = Envelope.ofText(header, stringBody);
        this.send(requestMessage, Void.class);
    }

    default void publishBytes(String name, byte[] body) {
        var header = MessageFactory.newNamedRequest(name);
        Envelope requestMessage = Envelope.ofBytes(header, body);
        this.send(requestMessage, Void.class);
    }
    
    default <I> void publishObject(String name, I body) {
        var header = MessageFactory.newNamedRequest(name);
        Envelope requestMessage = Envelope.ofObject(header, body);
        this.send(requestMessage, Void.class);
    }
    
    /**
     * The header carries the level and the metadata JSON string; the log message text is the body.
     */
    default void log(Level level, String metaJson, String message) {
        var header = MessageFactory.newMetaMessage(level, metaJson);
        Envelope requestMessage = Envelope.ofText(header, message);
        this.send(requestMessage, Void.class);
    }
}
