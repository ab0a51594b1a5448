/*
 * Holds the chatbot card that offers to raise a return or refund as a Wire protobuf message: a
 * byte payload, meta info, buttons, a nested OrderDetail and a title. Both the public constructor
 * and the Builder end in the same field assignments, with buttons copied through immutableCopyOf.
 * Only the builder path passes unknown fields to the base class through setBuilder.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

/**
 * Wire message of the chatbot card that offers to raise a return/refund for an order: the bot's payload (handed back on a button tap), its meta info, buttons, the order and the card's title. The field numbers are not in the tree: they follow the order of the fields here.
 */
public final class ChatMsgFaqBotRaiseRRCardInfo extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * The payload is an opaque ByteString that nothing in this class parses.
     */
    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString payload;

    @ProtoField(tag = 2)
    public final ChatbotMetaInfo meta_info;

    @ProtoField(tag = 3, label = Message.Label.REPEATED, messageType = ChatMessageButton.class)
    public final List<ChatMessageButton> buttons;

    /**
     * A nested message: the default datatype tells Wire to encode it as a length-delimited
     * submessage.
     */
    @ProtoField(tag = 4)
    public final OrderDetail order_detail;

    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String title;

    public ChatMsgFaqBotRaiseRRCardInfo(ByteString payload, ChatbotMetaInfo meta_info, List<ChatMessageButton> buttons, OrderDetail order_detail, String title) {
        this.payload = payload;
        this.meta_info = meta_info;
        this.buttons = immutableCopyOf(buttons);
        this.order_detail = order_detail;
        this.title = title;
    }

    private ChatMsgFaqBotRaiseRRCardInfo(Builder builder) {
        this(builder.payload, builder.meta_info, builder.buttons, builder.order_detail, builder.title);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<ChatMsgFaqBotRaiseRRCardInfo> {
        public ByteString payload;
        public ChatbotMetaInfo meta_info;
        /**
         * Empty by default, so calling build() without buttons() yields an empty list, not null.
         */
        public List<ChatMessageButton> buttons = Collections.emptyList();
        public OrderDetail order_detail;
        public String title;

        public Builder() {
        }

        public Builder payload(ByteString payload) {
            this.payload = payload;
            return this;
        }

        public Builder meta_info(ChatbotMetaInfo meta_info) {
            this.meta_info = meta_info;
            return this;
        }

        public Builder buttons(List<ChatMessageButton> buttons) {
            // checkForNulls rejects null elements, so one bad button fails here rather than during
            // encoding.
            this.buttons = checkForNulls(buttons);
            return this;
        }

        public Builder order_detail(OrderDetail order_detail) {
            this.order_detail = order_detail;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        @Override
        public ChatMsgFaqBotRaiseRRCardInfo build() {
            return new ChatMsgFaqBotRaiseRRCardInfo(this);
        }
    }
}
