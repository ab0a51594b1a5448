/*
 * Carries a cart reminder card: three INT64 scalars, a repeated list of ChatCartItemInfo entries
 * and an INT32 A/B group number. It is built by the public constructor, or by Builder.build(),
 * which delegates to that constructor and then calls setBuilder. No equality or hashing is defined
 * here.
 */
package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire message of a shopping cart reminder card: the shop and user, the number of products, the
 * products and the card's A/B test group. The field numbers are not in the tree: they follow the
 * order of the fields here.
 */
public final class ChatMsgShoppingCart extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long shop_id;

    @ProtoField(tag = 2, type = Message.Datatype.INT64)
    public final Long user_id;

    /**
     * count is carried apart from chat_cart_item_list, and nothing here checks that it equals the
     * list's size, so a card may report more products than it lists.
     */
    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public final Long count;

    @ProtoField(tag = 4, label = Message.Label.REPEATED, messageType = ChatCartItemInfo.class)
    public final List<ChatCartItemInfo> chat_cart_item_list;

    /**
     * A bare number; the meaning of each group value is not defined here.
     */
    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final Integer abtest;

    public ChatMsgShoppingCart(Long shopId, Long userId, Long count, List<ChatCartItemInfo> chatCartItemList, Integer abtest) {
        this.shop_id = shopId;
        this.user_id = userId;
        this.count = count;
        // The list is stored as returned by immutableCopyOf, while the scalars are stored as
        // passed.
        this.chat_cart_item_list = immutableCopyOf(chatCartItemList);
        this.abtest = abtest;
    }

    private ChatMsgShoppingCart(Builder builder) {
        this(builder.shop_id, builder.user_id, builder.count, builder.chat_cart_item_list, builder.abtest);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<ChatMsgShoppingCart> {
        public Long shop_id;
        public Long user_id;
        public Long count;
        /**
         * Starts empty, so a builder with no list set hands an empty list to the constructor.
         */
        public List<ChatCartItemInfo> chat_cart_item_list = Collections.emptyList();
        public Integer abtest;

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

        public Builder count(Long count) {
            this.count = count;
            return this;
        }

        public Builder chat_cart_item_list(List<ChatCartItemInfo> chatCartItemList) {
            // Replaces the whole list rather than appending; elements go through checkForNulls.
            this.chat_cart_item_list = checkForNulls(chatCartItemList);
            return this;
        }

        public Builder abtest(Integer value) {
            this.abtest = value;
            return this;
        }

        @Override
        public ChatMsgShoppingCart build() {
            return new ChatMsgShoppingCart(this);
        }
    }
}
