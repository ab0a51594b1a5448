/*
 * Pairs a message id with one chunk of that message as a Wire protobuf message, created only
 * through Builder because the sole constructor is private and takes the builder. equals and
 * hashCode compare the id and then the chunk, so two chunks with equal content but different ids
 * are not equal.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of one streamed chunk and the id of the message it belongs to. The field numbers are not in the tree: they follow the order of the fields here.
 */
public final class StreamingMsg extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * UINT64 is held in a signed Long, so ids above Long.MAX_VALUE appear negative.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT64)
    public final Long msg_id;

    /**
     * The default datatype marks this field as a nested message of type MsgChunk.
     */
    @ProtoField(tag = 2)
    public final MsgChunk chunk;

    private StreamingMsg(Builder builder) {
        this.msg_id = builder.msg_id;
        this.chunk = builder.chunk;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof StreamingMsg)) {
            return false;
        }
        StreamingMsg other = (StreamingMsg) obj;
        return equals(this.msg_id, other.msg_id)
                && equals(this.chunk, other.chunk);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        // The hash is cached after the first call unless it comes out as 0, for example when both
        // fields are null.
        if (result == 0) {
            result = (this.msg_id != null ? this.msg_id.hashCode() : 0);
            result = result * 37 + (this.chunk != null ? this.chunk.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<StreamingMsg> {

        public Long msg_id;
        public MsgChunk chunk;

        public Builder() {
        }

        public Builder msg_id(Long msgId) {
            this.msg_id = msgId;
            return this;
        }

        public Builder chunk(MsgChunk chunk) {
            this.chunk = chunk;
            return this;
        }

        @Override
        public StreamingMsg build() {
            return new StreamingMsg(this);
        }
    }
}
