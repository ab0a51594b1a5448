/*
 * Immutable Wire message recording which FAQ question a buyer picked. It carries the user, shop
 * and FAQ ids, the question and category ids, the text shown and an opaque pass-through string.
 * Construction goes through the public seven-argument constructor, either directly or from
 * Builder.build() via the private constructor, which then calls setBuilder. equals and hashCode
 * both cover all seven fields in tag order, so every field change must be mirrored in both, and in
 * the Builder.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the buyer's choice of a FAQ question of a shop's FAQ message. The field numbers are not in the tree: they follow the order of the
 * fields here.
 */
public final class ChatMsgFaqQuestion extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * These two ids are named userid and shopid here, unlike user_id and shop_id in the sibling
     * choice messages. Code that moves values between these messages must map the names by hand,
     * Builder setters included.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT64)
    public final Long userid;

    @ProtoField(tag = 2, type = Message.Datatype.UINT64)
    public final Long shopid;

    @ProtoField(tag = 3, type = Message.Datatype.UINT64)
    public final Long faq_id;

    @ProtoField(tag = 4, type = Message.Datatype.UINT64)
    public final Long question_id;

    @ProtoField(tag = 5, type = Message.Datatype.UINT64)
    public final Long category_id;

    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String text;

    @ProtoField(tag = 7, type = Message.Datatype.STRING)
    public final String pass_through_data;

    /**
     * The four Long parameters sit next to each other in tag order. Swapping any two still
     * compiles, so the named Builder setters are the less error-prone way to fill this message.
     */
    public ChatMsgFaqQuestion(Long userid, Long shopid, Long faqId, Long questionId, Long categoryId, String text, String passThroughData) {
        this.userid = userid;
        this.shopid = shopid;
        this.faq_id = faqId;
        this.question_id = questionId;
        this.category_id = categoryId;
        this.text = text;
        this.pass_through_data = passThroughData;
    }

    /**
     * setBuilder can only follow the this(...) call, which Java requires first. It passes the
     * finished builder to the Wire base class.
     */
    private ChatMsgFaqQuestion(Builder builder) {
        this(builder.userid, builder.shopid, builder.faq_id, builder.question_id, builder.category_id, builder.text, builder.pass_through_data);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof ChatMsgFaqQuestion)) {
            return false;
        }
        ChatMsgFaqQuestion other = (ChatMsgFaqQuestion) obj;
        // A message equals another only when it is the same type and all seven fields match in
        // order. Evaluation stops at the first field that differs.
        return equals(this.userid, other.userid)
                && equals(this.shopid, other.shopid)
                && equals(this.faq_id, other.faq_id)
                && equals(this.question_id, other.question_id)
                && equals(this.category_id, other.category_id)
                && equals(this.text, other.text)
                && equals(this.pass_through_data, other.pass_through_data);
    }

    @Override
    public int hashCode() {
        // The hash is computed once and cached in the inherited hashCode field, with 0 meaning not
        // yet computed. The int arithmetic wraps silently. Example: userid 1 and the rest null
        // gives 1, 37, 1369, 50653, 1874161, 69343957, and then 69343957*37 = 2565726409, which
        // overflows to -1729240887.
        int result = this.hashCode;
        if (result == 0) {
            result = this.userid != null ? this.userid.hashCode() : 0;
            result = result * 37 + (this.shopid != null ? this.shopid.hashCode() : 0);
            result = result * 37 + (this.faq_id != null ? this.faq_id.hashCode() : 0);
            result = result * 37 + (this.question_id != null ? this.question_id.hashCode() : 0);
            result = result * 37 + (this.category_id != null ? this.category_id.hashCode() : 0);
            result = result * 37 + (this.text != null ? this.text.hashCode() : 0);
            result = result * 37 + (this.pass_through_data != null ? this.pass_through_data.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgFaqQuestion> {

        public Long userid;
        public Long shopid;
        public Long faq_id;
        public Long question_id;
        public Long category_id;
        public String text;
        public String pass_through_data;

        public Builder() {
        }

        /**
         * With null, all fields stay null. Otherwise the builder starts from the message's current
         * values, so one field can be changed and a new message built without touching the
         * original.
         */
        public Builder(ChatMsgFaqQuestion message) {
            super(message);
            if (message != null) {
                this.userid = message.userid;
                this.shopid = message.shopid;
                this.faq_id = message.faq_id;
                this.question_id = message.question_id;
                this.category_id = message.category_id;
                this.text = message.text;
                this.pass_through_data = message.pass_through_data;
            }
        }

        public Builder userid(Long userid) {
            this.userid = userid;
            return this;
        }

        public Builder shopid(Long shopid) {
            this.shopid = shopid;
            return this;
        }

        public Builder faq_id(Long faqId) {
            this.faq_id = faqId;
            return this;
        }

        public Builder question_id(Long questionId) {
            this.question_id = questionId;
            return this;
        }

        public Builder category_id(Long categoryId) {
            this.category_id = categoryId;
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
        public ChatMsgFaqQuestion build() {
            return new ChatMsgFaqQuestion(this);
        }
    }
}
