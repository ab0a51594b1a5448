/*
 * Carries an order's id, images and title as an immutable Wire message. Callers either fill a
 * Builder and call build(), or use the public four-argument constructor directly. The private
 * builder constructor delegates to the public one, so both paths convert item_image the same way,
 * and then setBuilder keeps the builder's unknown fields.
 */
package com.dalveren.protocol.shop;

import com.dalveren.protocol.shop.chat.genericmsg.ChatTextTranslated;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire message of the order a return/refund card is about: its id, product images and its title with the title's translation. The field numbers are not in the tree: they follow the order of the fields here.
 */
public final class OrderDetail extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long order_id;

    /**
     * A repeated string, so the list may be empty; the item_image(...) setter rejects a list
     * holding a null element, but the public constructor and direct field writes don't run that
     * check.
     */
    @ProtoField(tag = 2, type = Message.Datatype.STRING, label = Message.Label.REPEATED)
    public final List<String> item_image;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String order_title;

    /**
     * An embedded message from the chat.genericmsg package, kept by reference next to the
     * untranslated order_title.
     */
    @ProtoField(tag = 4)
    public final ChatTextTranslated translated_order_title;

    public OrderDetail(Long order_id, List<String> item_image, String order_title, ChatTextTranslated translated_order_title) {
        this.order_id = order_id;
        this.item_image = immutableCopyOf(item_image);
        this.order_title = order_title;
        this.translated_order_title = translated_order_title;
    }

    private OrderDetail(Builder builder) {
        this(builder.order_id, builder.item_image, builder.order_title, builder.translated_order_title);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<OrderDetail> {
        public Long order_id;
        /**
         * Starts as an empty list rather than null, so a builder whose item_image was never set
         * still builds a message with an empty list.
         */
        public List<String> item_image = Collections.emptyList();
        public String order_title;
        public ChatTextTranslated translated_order_title;

        public Builder() {
        }

        public Builder order_id(Long order_id) {
            this.order_id = order_id;
            return this;
        }

        public Builder item_image(List<String> item_image) {
            // checkForNulls returns the same list after checking it, so the builder keeps the
            // caller's list object until build() runs.
            this.item_image = checkForNulls(item_image);
            return this;
        }

        public Builder order_title(String order_title) {
            this.order_title = order_title;
            return this;
        }

        public Builder translated_order_title(ChatTextTranslated translated_order_title) {
            this.translated_order_title = translated_order_title;
            return this;
        }

        @Override
        public OrderDetail build() {
            return new OrderDetail(this);
        }
    }
}
