/*
 * Wraps a single string in an immutable Wire message. Callers use either the public constructor or
 * Builder, whose build() goes through the private constructor and setBuilder.
 */
package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of a text a card shows as the server words it. The field numbers are not in the
 * tree: they follow the order of the fields here.
 */
public final class ChatGeneralText extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String text;

    public ChatGeneralText(String text) {
        this.text = text;
    }

    private ChatGeneralText(Builder builder) {
        this(builder.text);
        setBuilder(builder);
    }

    /**
     * Only the default no-argument constructor exists; text stays null until it is set, and
     * build() doesn't require it.
     */
    public static final class Builder extends Message.Builder<ChatGeneralText> {
        public String text;

        public Builder text(String value) {
            this.text = value;
            return this;
        }

        @Override
        public ChatGeneralText build() {
            return new ChatGeneralText(this);
        }
    }
}
