/*
 * Holds an immutable order-rating card that can only be made through its Builder. Callers set
 * fields with chained setters, then build() passes the builder to the private constructor, which
 * copies each field once and hands the builder to setBuilder. The nested values are other wire
 * messages, ChatGeneralText and ChatMsgUnratedOrderReminder. The three ui option fields are plain
 * INT32 numbers whose meanings are not defined here.
 */
package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of a shop's card asking to rate an order: its title, how the button, title and
 * coins are shown, and the unrated order it is about. The field numbers are not in the tree: they
 * follow the order of the fields here.
 */
public final class ChatMsgCRMOrderRate extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1)
    public final ChatGeneralText title;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer button_ui_option;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer title_ui_option;

    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer coins_ui_option;

    @ProtoField(tag = 5)
    public final ChatMsgUnratedOrderReminder unrated_order_reminder;

    /**
     * The only constructor is private, so every instance comes from Builder.build(). Any field
     * left unset stays null in the message, because nothing here fills in defaults.
     */
    private ChatMsgCRMOrderRate(Builder builder) {
        this.title = builder.title;
        this.button_ui_option = builder.button_ui_option;
        this.title_ui_option = builder.title_ui_option;
        this.coins_ui_option = builder.coins_ui_option;
        this.unrated_order_reminder = builder.unrated_order_reminder;
        // Runs after the fields are copied, so the base Message can take whatever else it keeps
        // from the builder. Reassigning a builder field afterwards does not change this message,
        // because its fields are final copies of the references.
        setBuilder(builder);
    }

    /**
     * Mutable and reusable: each setter returns this for chaining. build() may be called more than
     * once and gives a new message from the current field values each time.
     */
    public static final class Builder extends Message.Builder<ChatMsgCRMOrderRate> {
        public ChatGeneralText title;
        public Integer button_ui_option;
        public Integer title_ui_option;
        public Integer coins_ui_option;
        public ChatMsgUnratedOrderReminder unrated_order_reminder;

        public Builder() {
        }

        public Builder title(ChatGeneralText title) {
            this.title = title;
            return this;
        }

        public Builder button_ui_option(Integer option) {
            this.button_ui_option = option;
            return this;
        }

        public Builder title_ui_option(Integer option) {
            this.title_ui_option = option;
            return this;
        }

        public Builder coins_ui_option(Integer option) {
            this.coins_ui_option = option;
            return this;
        }

        public Builder unrated_order_reminder(ChatMsgUnratedOrderReminder reminder) {
            this.unrated_order_reminder = reminder;
            return this;
        }

        @Override
        public ChatMsgCRMOrderRate build() {
            return new ChatMsgCRMOrderRate(this);
        }
    }
}
