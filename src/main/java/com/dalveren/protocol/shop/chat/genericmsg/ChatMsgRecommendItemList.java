/*
 * Holds one repeated list of ProductInfo entries, each a flat message of ids, display strings and
 * recommendation details. The outer message and each entry come from a public constructor, or from
 * a Builder whose build() delegates to that constructor and then calls setBuilder. No equality is
 * defined here, so both types rely on the base Message class.
 */
package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire message of a chat card listing recommended (similar) products: for each its shop and item
 * ids, name, price, thumbnail and why it is recommended. The field numbers are not in the tree:
 * they follow the order of the fields here.
 */
public final class ChatMsgRecommendItemList extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, label = Message.Label.REPEATED, messageType = ProductInfo.class)
    public final List<ProductInfo> chat_product_infos;

    public ChatMsgRecommendItemList(List<ProductInfo> chatProductInfos) {
        // Every path into this field, constructor or builder, goes through immutableCopyOf.
        this.chat_product_infos = immutableCopyOf(chatProductInfos);
    }

    private ChatMsgRecommendItemList(Builder builder) {
        this(builder.chat_product_infos);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<ChatMsgRecommendItemList> {
        /**
         * Starts empty, so build() without a setter call passes an empty list, not null, to the
         * constructor.
         */
        public List<ProductInfo> chat_product_infos = Collections.emptyList();

        public Builder() {
        }

        public Builder chat_product_infos(List<ProductInfo> chat_product_infos) {
            // Replaces any list set earlier; the builder never appends.
            this.chat_product_infos = checkForNulls(chat_product_infos);
            return this;
        }

        @Override
        public ChatMsgRecommendItemList build() {
            return new ChatMsgRecommendItemList(this);
        }
    }

    /** One recommended product. */
    public static final class ProductInfo extends Message {
        private static final long serialVersionUID = 0L;

        /**
         * shopid and itemid are signed INT64 ids named without the underscore used elsewhere in
         * this package, so their setters are shopid(...) and itemid(...).
         */
        @ProtoField(tag = 1, type = Message.Datatype.INT64)
        public final Long shopid;

        @ProtoField(tag = 2, type = Message.Datatype.INT64)
        public final Long itemid;

        @ProtoField(tag = 3, type = Message.Datatype.STRING)
        public final String name;

        /**
         * The price travels as text rather than as a number; nothing here parses or checks it.
         */
        @ProtoField(tag = 4, type = Message.Datatype.STRING)
        public final String price;

        /**
         * The only camel-case field among snake-case neighbours; its builder setter keeps the same
         * spelling, thumbUrl(...).
         */
        @ProtoField(tag = 5, type = Message.Datatype.STRING)
        public final String thumbUrl;

        /**
         * recommendation_info and recommendation_algorithm are free text carried through
         * unchanged; nothing here reads them.
         */
        @ProtoField(tag = 6, type = Message.Datatype.STRING)
        public final String recommendation_info;

        @ProtoField(tag = 7, type = Message.Datatype.STRING)
        public final String recommendation_algorithm;

        public ProductInfo(Long shopid, Long itemid, String name, String price, String thumbUrl,
                String recommendationInfo, String recommendationAlgorithm) {
            this.shopid = shopid;
            this.itemid = itemid;
            this.name = name;
            this.price = price;
            this.thumbUrl = thumbUrl;
            this.recommendation_info = recommendationInfo;
            this.recommendation_algorithm = recommendationAlgorithm;
        }

        /**
         * The seven builder fields are passed by position, so adding a field means updating both
         * this call and the public constructor's parameter order together.
         */
        private ProductInfo(Builder builder) {
            this(builder.shopid, builder.itemid, builder.name, builder.price, builder.thumbUrl,
                    builder.recommendation_info, builder.recommendation_algorithm);
            setBuilder(builder);
        }

        /**
         * No copy constructor: an existing ProductInfo cannot be loaded back into a builder.
         */
        public static final class Builder extends Message.Builder<ProductInfo> {
            public Long shopid;
            public Long itemid;
            public String name;
            public String price;
            public String thumbUrl;
            public String recommendation_info;
            public String recommendation_algorithm;

            public Builder() {
            }

            public Builder shopid(Long shopid) {
                this.shopid = shopid;
                return this;
            }

            public Builder itemid(Long itemid) {
                this.itemid = itemid;
                return this;
            }

            public Builder name(String name) {
                this.name = name;
                return this;
            }

            public Builder price(String price) {
                this.price = price;
                return this;
            }

            public Builder thumbUrl(String thumbUrl) {
                this.thumbUrl = thumbUrl;
                return this;
            }

            public Builder recommendation_info(String recommendation_info) {
                this.recommendation_info = recommendation_info;
                return this;
            }

            public Builder recommendation_algorithm(String recommendation_algorithm) {
                this.recommendation_algorithm = recommendation_algorithm;
                return this;
            }

            @Override
            public ProductInfo build() {
                return new ProductInfo(this);
            }
        }
    }
}
