/*
 * Immutable Wire message with one optional string, built only through its Builder; equality
 * compares the title and the hash is cached after first use.
 */
package com.dalveren.chat.sdk.data.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the parcel delivered card: its title. The field numbers are not in the tree: they follow the order of the fields here.
 */
public final class ChatMsgDeliveredSPXCard extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String title;

    /**
     * Private, so the Builder is the only way to make one; setBuilder passes the builder to the
     * Message base class.
     */
    private ChatMsgDeliveredSPXCard(Builder builder) {
        this.title = builder.title;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ChatMsgDeliveredSPXCard)) {
            return false;
        }
        ChatMsgDeliveredSPXCard other = (ChatMsgDeliveredSPXCard) obj;
        // Message's equals helper is null-aware, so two cards whose titles are both null are
        // equal.
        return equals(this.title, other.title);
    }

    @Override
    public int hashCode() {
        // Zero marks the hash as not yet computed, so a null title, whose hash is 0, is recomputed
        // on every call but always gives the same result.
        int result = this.hashCode;
        if (result == 0) {
            result = (this.title != null ? this.title.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgDeliveredSPXCard> {

        public String title;

        public Builder() {
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        @Override
        public ChatMsgDeliveredSPXCard build() {
            return new ChatMsgDeliveredSPXCard(this);
        }
    }
}
