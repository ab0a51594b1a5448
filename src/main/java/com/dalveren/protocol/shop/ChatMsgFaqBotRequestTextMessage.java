/*
 * Carries a text request to the FAQ bot as a Wire protobuf message with four optional fields: an
 * interaction type, display text, opaque bytes and a pass-through string. It can be made directly,
 * through a Builder with chaining setters, or by passing an existing message to Builder(message)
 * and changing one field. equals and hashCode cover all four fields in declaration order, and the
 * hash is cached on first use.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * Wire message of a text request to the FAQ bot (a chatbot intent the buyer picked): its interaction type, text, JSON data. The field numbers are not in the tree: they follow the order of the
 * fields here.
 */
public final class ChatMsgFaqBotRequestTextMessage extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * A raw INT32 with no enum here, so any integer the other side sends is accepted.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer interaction_type;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String text;

    /**
     * ByteString compares by content, so two messages whose bytes are equal are equal even if the
     * bytes came from different buffers.
     */
    @ProtoField(tag = 3, type = Message.Datatype.BYTES)
    public final ByteString data;

    /**
     * Kept as a string beside the byte data; this class only carries it and never reads it.
     */
    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String pass_through_data;

    public ChatMsgFaqBotRequestTextMessage(Integer interactionType, String text, ByteString data, String passThroughData) {
        this.interaction_type = interactionType;
        this.text = text;
        this.data = data;
        this.pass_through_data = passThroughData;
    }

    private ChatMsgFaqBotRequestTextMessage(Builder builder) {
        this(builder.interaction_type, builder.text, builder.data, builder.pass_through_data);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof ChatMsgFaqBotRequestTextMessage)) {
            return false;
        }
        ChatMsgFaqBotRequestTextMessage other = (ChatMsgFaqBotRequestTextMessage) obj;
        return equals(this.interaction_type, other.interaction_type)
                && equals(this.text, other.text)
                && equals(this.data, other.data)
                && equals(this.pass_through_data, other.pass_through_data);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // Example: with interaction_type 2 and the other fields null, the result runs 2, 74,
            // 2738, then 101306.
            result = this.interaction_type != null ? this.interaction_type.hashCode() : 0;
            result = result * 37 + (this.text != null ? this.text.hashCode() : 0);
            result = result * 37 + (this.data != null ? this.data.hashCode() : 0);
            result = result * 37 + (this.pass_through_data != null ? this.pass_through_data.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgFaqBotRequestTextMessage> {

        public Integer interaction_type;
        public String text;
        public ByteString data;
        public String pass_through_data;

        public Builder() {
        }

        public Builder(ChatMsgFaqBotRequestTextMessage message) {
            // super(message) copies the message's unknown fields into the builder, so a decode,
            // edit and build round trip keeps them.
            super(message);
            // A null message leaves all four fields null.
            if (message != null) {
                this.interaction_type = message.interaction_type;
                this.text = message.text;
                this.data = message.data;
                this.pass_through_data = message.pass_through_data;
            }
        }

        public Builder interaction_type(Integer interactionType) {
            this.interaction_type = interactionType;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder data(ByteString data) {
            this.data = data;
            return this;
        }

        public Builder pass_through_data(String passThroughData) {
            this.pass_through_data = passThroughData;
            return this;
        }

        @Override
        public ChatMsgFaqBotRequestTextMessage build() {
            return new ChatMsgFaqBotRequestTextMessage(this);
        }
    }
}
