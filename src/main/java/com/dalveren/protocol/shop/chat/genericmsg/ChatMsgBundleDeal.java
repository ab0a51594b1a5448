/*
 * Holds a bundle deal card as an immutable Wire message that only Builder can create, since its
 * only constructor is private. The card nests one ChatMsgBundleDealRule and a list of
 * ChatMsgBundleDealItem entries, each built separately and handed to the Builder. build() copies
 * every field, runs the item list through immutableCopyOf and keeps the builder's unknown fields
 * via setBuilder.
 */
package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire message of a bundle deal card: the shop, the deal's id, period, name, type, number of
 * products, its rule and its products. The field numbers are not in the tree: they follow the
 * order of the fields here.
 */
public final class ChatMsgBundleDeal extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long shop_id;

    @ProtoField(tag = 2, type = Message.Datatype.INT64)
    public final Long bundle_deal_id;

    /**
     * Held as INT32, so these values are limited to the signed 32-bit range; this class doesn't
     * fix their unit.
     */
    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer start_time;

    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer end_time;

    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String name;

    /**
     * A plain INT32 with no enum tied to it in this class.
     */
    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final Integer type;

    /**
     * count is carried separately from bundle_deal_item_list, and nothing here checks that the two
     * agree.
     */
    @ProtoField(tag = 7, type = Message.Datatype.INT32)
    public final Integer count;

    @ProtoField(tag = 8)
    public final ChatMsgBundleDealRule bundle_deal_rule;

    /**
     * messageType tells Wire to decode each entry as ChatMsgBundleDealItem.
     */
    @ProtoField(tag = 9, label = Message.Label.REPEATED, messageType = ChatMsgBundleDealItem.class)
    public final List<ChatMsgBundleDealItem> bundle_deal_item_list;

    private ChatMsgBundleDeal(Builder builder) {
        this.shop_id = builder.shop_id;
        this.bundle_deal_id = builder.bundle_deal_id;
        this.start_time = builder.start_time;
        this.end_time = builder.end_time;
        this.name = builder.name;
        this.type = builder.type;
        this.count = builder.count;
        this.bundle_deal_rule = builder.bundle_deal_rule;
        // Only the list goes through immutableCopyOf; the nested rule is kept by reference, and
        // its own fields are final.
        this.bundle_deal_item_list = immutableCopyOf(builder.bundle_deal_item_list);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<ChatMsgBundleDeal> {
        public Long shop_id;
        public Long bundle_deal_id;
        public Integer start_time;
        public Integer end_time;
        public String name;
        public Integer type;
        public Integer count;
        public ChatMsgBundleDealRule bundle_deal_rule;
        /**
         * Starts empty rather than null, so a deal built without items still carries an empty
         * list.
         */
        public List<ChatMsgBundleDealItem> bundle_deal_item_list = Collections.emptyList();

        public Builder() {
        }

        public Builder shop_id(Long shopId) {
            this.shop_id = shopId;
            return this;
        }

        public Builder bundle_deal_id(Long bundleDealId) {
            this.bundle_deal_id = bundleDealId;
            return this;
        }

        public Builder start_time(Integer startTime) {
            this.start_time = startTime;
            return this;
        }

        public Builder end_time(Integer endTime) {
            this.end_time = endTime;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder count(Integer count) {
            this.count = count;
            return this;
        }

        public Builder bundle_deal_rule(ChatMsgBundleDealRule bundleDealRule) {
            this.bundle_deal_rule = bundleDealRule;
            return this;
        }

        public Builder bundle_deal_item_list(List<ChatMsgBundleDealItem> bundleDealItemList) {
            // Rejects a list holding a null item when it is set, instead of failing later.
            this.bundle_deal_item_list = checkForNulls(bundleDealItemList);
            return this;
        }

        @Override
        public ChatMsgBundleDeal build() {
            return new ChatMsgBundleDeal(this);
        }
    }
}
