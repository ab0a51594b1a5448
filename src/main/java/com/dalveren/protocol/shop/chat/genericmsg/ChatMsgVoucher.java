/*
 * Carries a voucher card with two INT64 ids and a string code. It is built by the public
 * constructor, or by Builder.build(), which delegates to that constructor and then calls
 * setBuilder. Equality and hashing come from the base Message class.
 */
package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of a voucher card a shop sends in chat: the shop, the voucher's promotion id and
 * its code. The field numbers are not in the tree: they follow the order of the fields here.
 */
public final class ChatMsgVoucher extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long shop_id;

    @ProtoField(tag = 2, type = Message.Datatype.INT64)
    public final Long promotion_id;

    /**
     * Travels as text alongside promotion_id; nothing here checks that the two name the same
     * voucher.
     */
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String voucher_code;

    public ChatMsgVoucher(Long shopId, Long promotionId, String voucherCode) {
        this.shop_id = shopId;
        this.promotion_id = promotionId;
        this.voucher_code = voucherCode;
    }

    private ChatMsgVoucher(Builder builder) {
        this(builder.shop_id, builder.promotion_id, builder.voucher_code);
        setBuilder(builder);
    }

    /**
     * Mutable and reusable; each setter returns this for chaining, and build() copies the current
     * values into a new message.
     */
    public static final class Builder extends Message.Builder<ChatMsgVoucher> {
        public Long shop_id;
        public Long promotion_id;
        public String voucher_code;

        public Builder() {
        }

        public Builder shop_id(Long shopId) {
            this.shop_id = shopId;
            return this;
        }

        public Builder promotion_id(Long promotionId) {
            this.promotion_id = promotionId;
            return this;
        }

        public Builder voucher_code(String voucherCode) {
            this.voucher_code = voucherCode;
            return this;
        }

        @Override
        public ChatMsgVoucher build() {
            return new ChatMsgVoucher(this);
        }
    }
}
