/*
 * Identifies an order to rate by three INT64 ids and a repeated list of INT64 item ids. It is
 * built by the public constructor, or by Builder.build(), which delegates to that constructor and
 * then calls setBuilder. ChatMsgCRMOrderRate embeds this message as its unrated_order_reminder.
 */
package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire message of a reminder to rate an order: the shop, the user, the order and its item ids.
 * The field numbers are not in the tree: they follow the order of the fields here.
 */
public final class ChatMsgUnratedOrderReminder extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long shop_id;

    @ProtoField(tag = 2, type = Message.Datatype.INT64)
    public final Long user_id;

    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public final Long order_id;

    /**
     * A repeated scalar field holding bare Long item ids, not nested messages; nothing here ties
     * them to order_id.
     */
    @ProtoField(tag = 4, type = Message.Datatype.INT64, label = Message.Label.REPEATED)
    public final List<Long> item_list;

    public ChatMsgUnratedOrderReminder(Long shopId, Long userId, Long orderId, List<Long> itemList) {
        this.shop_id = shopId;
        this.user_id = userId;
        this.order_id = orderId;
        // The list is stored as returned by immutableCopyOf; the three ids are stored as passed.
        this.item_list = immutableCopyOf(itemList);
    }

    private ChatMsgUnratedOrderReminder(Builder builder) {
        this(builder.shop_id, builder.user_id, builder.order_id, builder.item_list);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<ChatMsgUnratedOrderReminder> {
        public Long shop_id;
        public Long user_id;
        public Long order_id;
        /**
         * Starts empty, so build() with no item_list call passes an empty list to the constructor.
         */
        public List<Long> item_list = Collections.emptyList();

        public Builder() {
        }

        public Builder shop_id(Long shopId) {
            this.shop_id = shopId;
            return this;
        }

        public Builder user_id(Long userId) {
            this.user_id = userId;
            return this;
        }

        public Builder order_id(Long orderId) {
            this.order_id = orderId;
            return this;
        }

        public Builder item_list(List<Long> itemList) {
            // Replaces the whole list; elements go through checkForNulls.
            this.item_list = checkForNulls(itemList);
            return this;
        }

        @Override
        public ChatMsgUnratedOrderReminder build() {
            return new ChatMsgUnratedOrderReminder(this);
        }
    }
}
