/*
 * Describes the out-of-stock card with six scalar fields and no nested messages. Values come from
 * the public constructor or from Builder.build(), which delegates to that constructor and then
 * calls setBuilder. Equality and hashing are left to the base Message class.
 */
package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the chat bot's card for a product that is out of stock, offering a restock
 * reminder: the shop, item and model, the product's name and image, and the bot's tracking meta.
 * The field numbers are not in the tree: they follow the order of the fields here.
 */
public final class ChatMsgFaqBotOutStockCard extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * The shop, item and model ids are signed INT64 on the wire.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long shop_id;

    @ProtoField(tag = 2, type = Message.Datatype.INT64)
    public final Long item_id;

    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public final Long model_id;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String name;

    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String image_url;

    /**
     * meta is an opaque string carried through as is; nothing here parses or checks it.
     */
    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String meta;

    public ChatMsgFaqBotOutStockCard(Long shopId, Long itemId, Long modelId, String name, String imageUrl, String meta) {
        this.shop_id = shopId;
        this.item_id = itemId;
        this.model_id = modelId;
        this.name = name;
        this.image_url = imageUrl;
        this.meta = meta;
    }

    /**
     * Goes through the public constructor so field assignment stays in one place, then records the
     * builder.
     */
    private ChatMsgFaqBotOutStockCard(Builder builder) {
        this(builder.shop_id, builder.item_id, builder.model_id, builder.name, builder.image_url, builder.meta);
        setBuilder(builder);
    }

    /**
     * Has only the implicit no-argument constructor, so an existing card cannot be loaded back
     * into it; every field must be set one by one.
     */
    public static final class Builder extends Message.Builder<ChatMsgFaqBotOutStockCard> {
        public Long shop_id;
        public Long item_id;
        public Long model_id;
        public String name;
        public String image_url;
        public String meta;

        public Builder shop_id(Long value) {
            this.shop_id = value;
            return this;
        }

        public Builder item_id(Long value) {
            this.item_id = value;
            return this;
        }

        public Builder model_id(Long value) {
            this.model_id = value;
            return this;
        }

        public Builder name(String value) {
            this.name = value;
            return this;
        }

        public Builder image_url(String value) {
            this.image_url = value;
            return this;
        }

        public Builder meta(String value) {
            this.meta = value;
            return this;
        }

        /**
         * Can be called repeatedly; each call copies the current builder values into a new card.
         */
        @Override
        public ChatMsgFaqBotOutStockCard build() {
            return new ChatMsgFaqBotOutStockCard(this);
        }
    }
}
