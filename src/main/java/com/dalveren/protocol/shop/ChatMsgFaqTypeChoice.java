/*
 * Immutable Wire message recording that a buyer switched to another FAQ type. It carries the user,
 * shop and FAQ ids, the chosen type id, the text shown and an opaque pass-through string. The
 * message is built either through the public constructor or through Builder.build(), which routes
 * via the private constructor so setBuilder runs after the fields are set. equals and hashCode
 * share one field order, and both must change with the field list.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the buyer's choice of another FAQ type of a shop's FAQ message. The field numbers are not in the tree: they follow the order of the
 * fields here.
 */
public final class ChatMsgFaqTypeChoice extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.UINT64)
    public final Long user_id;

    @ProtoField(tag = 2, type = Message.Datatype.UINT64)
    public final Long shop_id;

    @ProtoField(tag = 3, type = Message.Datatype.UINT64)
    public final Long faq_id;

    /**
     * type_id is a UINT64 held in a Long, so it reads back negative above Long.MAX_VALUE. The
     * OtherFaqType entries of ChatMsgNewFaq hold their type_id as an Integer, so copying one into
     * this field needs widening to Long.
     */
    @ProtoField(tag = 4, type = Message.Datatype.UINT64)
    public final Long type_id;

    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String text;

    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String pass_through_data;

    public ChatMsgFaqTypeChoice(Long userId, Long shopId, Long faqId, Long typeId, String text, String passThroughData) {
        this.user_id = userId;
        this.shop_id = shopId;
        this.faq_id = faqId;
        this.type_id = typeId;
        this.text = text;
        this.pass_through_data = passThroughData;
    }

    /**
     * setBuilder has to follow the delegated constructor call, because Java allows nothing before
     * this(...).
     */
    private ChatMsgFaqTypeChoice(Builder builder) {
        this(builder.user_id, builder.shop_id, builder.faq_id, builder.type_id, builder.text, builder.pass_through_data);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof ChatMsgFaqTypeChoice)) {
            return false;
        }
        ChatMsgFaqTypeChoice other = (ChatMsgFaqTypeChoice) obj;
        // The fields are compared one at a time in tag order. A different class or a null argument
        // fails the instanceof test first.
        return equals(this.user_id, other.user_id)
                && equals(this.shop_id, other.shop_id)
                && equals(this.faq_id, other.faq_id)
                && equals(this.type_id, other.type_id)
                && equals(this.text, other.text)
                && equals(this.pass_through_data, other.pass_through_data);
    }

    @Override
    public int hashCode() {
        // The cached value 0 doubles as "not computed", so a hash that really is 0 is recomputed
        // each time. Example: faq_id 2, type_id 3 and the rest null gives 0, 0, 2, 2*37+3 = 77,
        // then 2849 and 105413.
        int result = this.hashCode;
        if (result == 0) {
            result = this.user_id != null ? this.user_id.hashCode() : 0;
            result = result * 37 + (this.shop_id != null ? this.shop_id.hashCode() : 0);
            result = result * 37 + (this.faq_id != null ? this.faq_id.hashCode() : 0);
            result = result * 37 + (this.type_id != null ? this.type_id.hashCode() : 0);
            result = result * 37 + (this.text != null ? this.text.hashCode() : 0);
            result = result * 37 + (this.pass_through_data != null ? this.pass_through_data.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgFaqTypeChoice> {

        public Long user_id;
        public Long shop_id;
        public Long faq_id;
        public Long type_id;
        public String text;
        public String pass_through_data;

        public Builder() {
        }

        /**
         * A null message gives an empty builder. Otherwise all six values are carried over so
         * selected fields can be overwritten before build().
         */
        public Builder(ChatMsgFaqTypeChoice message) {
            super(message);
            if (message != null) {
                this.user_id = message.user_id;
                this.shop_id = message.shop_id;
                this.faq_id = message.faq_id;
                this.type_id = message.type_id;
                this.text = message.text;
                this.pass_through_data = message.pass_through_data;
            }
        }

        public Builder user_id(Long userId) {
            this.user_id = userId;
            return this;
        }

        public Builder shop_id(Long shopId) {
            this.shop_id = shopId;
            return this;
        }

        public Builder faq_id(Long faqId) {
            this.faq_id = faqId;
            return this;
        }

        public Builder type_id(Long typeId) {
            this.type_id = typeId;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder pass_through_data(String passThroughData) {
            this.pass_through_data = passThroughData;
            return this;
        }

        @Override
        public ChatMsgFaqTypeChoice build() {
            return new ChatMsgFaqTypeChoice(this);
        }
    }
}
