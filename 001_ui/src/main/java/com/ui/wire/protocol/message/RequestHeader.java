/*
 * Defines the abstract header shared by all message kinds and the generic builder that fills it.
 * Each subclass pairs a MessageType from type() with a JsonSubTypes name, and its nested Builder
 * passes a fresh instance up to RequestHeader.Builder, which stamps id and timestamp while the
 * subclass setters write the rest.
 */
package com.ui.wire.protocol.message;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.ui.wire.protocol.message.cmd.CmdRequest;
import com.ui.wire.protocol.message.cmd.CmdResponse;
import com.ui.wire.protocol.message.error.ErrorHeader;
import com.ui.wire.protocol.message.http.HttpRequest;
import com.ui.wire.protocol.message.http.HttpResponse;
import com.ui.wire.protocol.message.meta.MetaMessage;
import com.ui.wire.protocol.message.named.NamedRequest;
import com.ui.wire.protocol.message.rpc.RpcRequest;
import com.ui.wire.protocol.message.rpc.RpcResponse;

/**
 * The header every message carries. On the wire its "type" is the MessageType name, which picks
 * the header class when it is read back.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({
    @JsonSubTypes.Type(value = HttpRequest.class, name = "HTTP_REQUEST"),
    @JsonSubTypes.Type(value = HttpResponse.class, name = "HTTP_RESPONSE"),
    @JsonSubTypes.Type(value = RpcRequest.class, name = "RPC_REQUEST"),
    @JsonSubTypes.Type(value = RpcResponse.class, name = "RPC_RESPONSE"),
    @JsonSubTypes.Type(value = CmdRequest.class, name = "CMD_REQUEST"),
    @JsonSubTypes.Type(value = CmdResponse.class, name = "CMD_RESPONSE"),
    @JsonSubTypes.Type(value = ErrorHeader.class, name = "ERROR"),
    @JsonSubTypes.Type(value = NamedRequest.class, name = "NAMED"),
    @JsonSubTypes.Type(value = MetaMessage.class, name = "META")
})
public abstract class RequestHeader {
  // Private with no setters; Jackson reaches them through the field visibility above, builders
  // through the cast in setId and setTimestamp.
  private String id;
  private long   timestamp;

  // The JSON tag comes from the JsonSubTypes name, not from this method, so both must name the
  // same constant.
  public abstract MessageType type();

  public String id() {
    return id;
  }

  public long timestamp() {
    return timestamp;
  }

  /**
   * B is the subtype's own builder, so the stamping setters chain into its setters.
   */
  public abstract static class Builder<H extends RequestHeader, B extends Builder<H, B>> {
    protected final H header;

    protected Builder(H header) {
      this.header = header;
    }

    /**
     * A private field cannot be reached through the type variable H; cast to RequestHeader, it is
     * accessible from this nested class.
     */
    public B setId(String id) {
      ((RequestHeader) header).id = id;
      return self();
    }

    public B setTimestamp(long timestamp) {
      ((RequestHeader) header).timestamp = timestamp;
      return self();
    }

    @SuppressWarnings("unchecked")
    protected B self() {
      return (B) this;
    }

    /**
     * Hands out the same instance the setters wrote to, not a copy, so a setter called afterwards
     * still changes that header.
     */
    public H build() {
      return header;
    }
  }
}
