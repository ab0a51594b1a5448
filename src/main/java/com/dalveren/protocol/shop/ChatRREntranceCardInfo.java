/*
 * Holds the return/refund entrance card's title, order detail and button list as an immutable Wire
 * message. It is built either through the public three-argument constructor or through
 * Builder.build(). The private constructor delegates to the public one and then calls setBuilder,
 * so only Builder-made instances pass their Builder to the base Message. The class defines no
 * equals or hashCode of its own, so those come from Message.
 */
package com.dalveren.protocol.shop;

import com.dalveren.protocol.shop.chat.genericmsg.ChatTextTranslated;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire message of the return/refund entrance chat card: its title, the order and the card's buttons. The field numbers are not in the tree: they follow the order of the fields here.
 */
public final class ChatRREntranceCardInfo extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1)
    public final ChatTextInfo card_title;

    @ProtoField(tag = 2)
    public final OrderDetail order_detail;

    @ProtoField(tag = 3, label = Message.Label.REPEATED, messageType = ChatMessageButton.class)
    public final List<ChatMessageButton> buttons;

    /**
     * Direct construction path with no Builder: the two nested messages are stored as given and
     * the buttons through immutableCopyOf.
     */
    public ChatRREntranceCardInfo(ChatTextInfo card_title, OrderDetail order_detail, List<ChatMessageButton> buttons) {
        this.card_title = card_title;
        this.order_detail = order_detail;
        this.buttons = immutableCopyOf(buttons);
    }

    private ChatRREntranceCardInfo(Builder builder) {
        this(builder.card_title, builder.order_detail, builder.buttons);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<ChatRREntranceCardInfo> {
        public ChatTextInfo card_title;
        public OrderDetail order_detail;
        /**
         * Starts as an empty list, so build() without buttons(...) hands immutableCopyOf an empty
         * list rather than null.
         */
        public List<ChatMessageButton> buttons = Collections.emptyList();

        public Builder() {
        }

        public Builder card_title(ChatTextInfo card_title) {
            this.card_title = card_title;
            return this;
        }

        public Builder order_detail(OrderDetail order_detail) {
            this.order_detail = order_detail;
            return this;
        }

        public Builder buttons(List<ChatMessageButton> buttons) {
            this.buttons = checkForNulls(buttons);
            return this;
        }

        @Override
        public ChatRREntranceCardInfo build() {
            return new ChatRREntranceCardInfo(this);
        }
    }
}
