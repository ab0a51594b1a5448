/*
 * Immutable Wire message with one optional text field, made only through its Builder; equality
 * compares the text and the hash is cached once computed.
 */
package com.dalveren.chat.sdk.data.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the parcel on-hold card: its text. The field numbers are not in the tree: they follow the order of the fields here.
 */
public final class ChatMsgOnHoldSPXCard extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String text;

    /**
     * Private, so build is the only way in; setBuilder passes the builder on to the Message base
     * class.
     */
    private ChatMsgOnHoldSPXCard(Builder builder) {
        this.text = builder.text;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ChatMsgOnHoldSPXCard)) {
            return false;
        }
        ChatMsgOnHoldSPXCard other = (ChatMsgOnHoldSPXCard) obj;
        // Null-aware comparison: two cards whose text is null count as equal.
        return equals(this.text, other.text);
    }

    @Override
    public int hashCode() {
        // A cached value of zero means not yet computed, so a null text, hashing to 0, is
        // recomputed each call with the same result.
        int result = this.hashCode;
        if (result == 0) {
            result = (this.text != null ? this.text.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgOnHoldSPXCard> {

        public String text;

        public Builder() {
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        @Override
        public ChatMsgOnHoldSPXCard build() {
            return new ChatMsgOnHoldSPXCard(this);
        }
    }
}
