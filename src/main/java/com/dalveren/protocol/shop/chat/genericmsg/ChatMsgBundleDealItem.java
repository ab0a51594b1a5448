/*
 * Carries one product of a bundle deal as an immutable Wire message, and ChatMsgBundleDeal holds a
 * list of these. It is made either with the public constructor or with Builder, whose build() goes
 * through the private constructor so that setBuilder can keep unknown fields.
 */
package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of one product of a bundle deal: its item id, image code, name, and whether the
 * shop puts it first. The field numbers are not in the tree: they follow the order of the fields
 * here.
 */
public final class ChatMsgBundleDealItem extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long item_id;

    /**
     * A string code rather than image bytes; turning it into a picture happens outside this class.
     */
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String image;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String name;

    /**
     * Boxed Boolean, so null means unset and differs from false.
     */
    @ProtoField(tag = 4, type = Message.Datatype.BOOL)
    public final Boolean is_prioritized;

    public ChatMsgBundleDealItem(Long itemId, String image, String name, Boolean isPrioritized) {
        this.item_id = itemId;
        this.image = image;
        this.name = name;
        this.is_prioritized = isPrioritized;
    }

    /**
     * Delegates to the public constructor, then setBuilder keeps the builder's unknown fields.
     */
    private ChatMsgBundleDealItem(Builder builder) {
        this(builder.item_id, builder.image, builder.name, builder.is_prioritized);
        setBuilder(builder);
    }

    /**
     * No constructor is declared, so the default no-argument one is used and all fields start
     * null.
     */
    public static final class Builder extends Message.Builder<ChatMsgBundleDealItem> {
        public Long item_id;
        public String image;
        public String name;
        public Boolean is_prioritized;

        public Builder item_id(Long value) {
            this.item_id = value;
            return this;
        }

        public Builder image(String value) {
            this.image = value;
            return this;
        }

        public Builder name(String value) {
            this.name = value;
            return this;
        }

        public Builder is_prioritized(Boolean value) {
            this.is_prioritized = value;
            return this;
        }

        @Override
        public ChatMsgBundleDealItem build() {
            return new ChatMsgBundleDealItem(this);
        }
    }
}
