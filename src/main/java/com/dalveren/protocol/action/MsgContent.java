/*
 * Immutable Wire message pairing an integer type with raw bytes, built through its Builder and
 * nested in MsgChunk. It never reads the bytes itself. equals and hashCode cover both fields, and
 * the hash is cached in the inherited field.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import okio.ByteString;

/**
 * Wire message of a chunk's content: the chat content type and its encoded message. The field numbers are not in the tree: they follow the order of the fields here.
 */
public final class MsgContent extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Boxed, so an unset type stays null rather than reading as 0.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer type;

    /**
     * An okio ByteString is immutable, so the bytes cannot change after build.
     */
    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString content;

    private MsgContent(Builder builder) {
        this.type = builder.type;
        this.content = builder.content;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MsgContent)) {
            return false;
        }
        MsgContent other = (MsgContent) obj;
        return equals(this.type, other.type)
                && equals(this.content, other.content);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // Type 3 with no content gives 3 times 37 plus 0, so 111; content adds its ByteString
            // hash.
            result = (this.type != null ? this.type.hashCode() : 0);
            result = result * 37 + (this.content != null ? this.content.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MsgContent> {

        public Integer type;
        public ByteString content;

        public Builder() {
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder content(ByteString content) {
            this.content = content;
            return this;
        }

        /**
         * No check that either field is set; an empty builder makes a message with both fields
         * null.
         */
        @Override
        public MsgContent build() {
            return new MsgContent(this);
        }
    }
}
