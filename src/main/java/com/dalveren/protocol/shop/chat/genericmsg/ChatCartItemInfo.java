/*
 * Carries the three ids of one cart product in an immutable Wire message. It is made either with
 * the public constructor or with Builder, whose build() goes through the private constructor so
 * that setBuilder can keep unknown fields.
 */
package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of one product in a shopping cart card: its item, model and item group ids. The
 * field numbers are not in the tree: they follow the order of the fields here.
 */
public final class ChatCartItemInfo extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long item_id;

    @ProtoField(tag = 2, type = Message.Datatype.INT64)
    public final Long model_id;

    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public final Long group_id;

    public ChatCartItemInfo(Long itemId, Long modelId, Long groupId) {
        this.item_id = itemId;
        this.model_id = modelId;
        this.group_id = groupId;
    }

    /**
     * Delegates to the public constructor first, so both routes assign the fields identically
     * before setBuilder runs.
     */
    private ChatCartItemInfo(Builder builder) {
        this(builder.item_id, builder.model_id, builder.group_id);
        setBuilder(builder);
    }

    /**
     * No constructor is declared, so Java supplies a public no-argument one; all three ids start
     * null and build() accepts them as null.
     */
    public static final class Builder extends Message.Builder<ChatCartItemInfo> {
        public Long item_id;
        public Long model_id;
        public Long group_id;

        /**
         * Setters take any Long, null included, and return this for chaining.
         */
        public Builder item_id(Long value) {
            this.item_id = value;
            return this;
        }

        public Builder model_id(Long value) {
            this.model_id = value;
            return this;
        }

        public Builder group_id(Long value) {
            this.group_id = value;
            return this;
        }

        @Override
        public ChatCartItemInfo build() {
            return new ChatCartItemInfo(this);
        }
    }
}
