/*
 * Holds the terms of a bundle deal as an immutable Wire message, nested as bundle_deal_rule inside
 * ChatMsgBundleDeal. It is made either with the public constructor or with Builder, whose build()
 * goes through the private constructor and setBuilder. The three money fields sit side by side,
 * and which of them applies is left to whoever reads rule_type.
 */
package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of a bundle deal's rule: its type, the least number of items, and the fixed price,
 * discount percentage or discount value it gives. The field numbers are not in the tree: they
 * follow the order of the fields here.
 */
public final class ChatMsgBundleDealRule extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * A plain INT32 with no enum tied to it here, so any number decodes.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer rule_type;

    /**
     * An INT32 count of items; nothing here checks that it is positive.
     */
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer min_amount;

    /**
     * INT64 carried as Long; the class doesn't fix its unit or scale, so it keeps the value
     * exactly as sent.
     */
    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public final Long fix_price;

    /**
     * Also INT64 rather than a fraction, and its scale isn't set in this class.
     */
    @ProtoField(tag = 4, type = Message.Datatype.INT64)
    public final Long discount_percentage;

    @ProtoField(tag = 5, type = Message.Datatype.INT64)
    public final Long discount_value;

    /**
     * Takes its arguments in field order, and swapping the three Long arguments still compiles, so
     * Builder's named setters make the intent plain.
     */
    public ChatMsgBundleDealRule(Integer ruleType, Integer minAmount, Long fixPrice, Long discountPercentage, Long discountValue) {
        this.rule_type = ruleType;
        this.min_amount = minAmount;
        this.fix_price = fixPrice;
        this.discount_percentage = discountPercentage;
        this.discount_value = discountValue;
    }

    private ChatMsgBundleDealRule(Builder builder) {
        // Delegates to the public constructor, so both routes assign fields the same way before
        // setBuilder keeps the unknown fields.
        this(builder.rule_type, builder.min_amount, builder.fix_price, builder.discount_percentage, builder.discount_value);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<ChatMsgBundleDealRule> {
        public Integer rule_type;
        public Integer min_amount;
        public Long fix_price;
        public Long discount_percentage;
        public Long discount_value;

        public Builder() {
        }

        public Builder rule_type(Integer ruleType) {
            this.rule_type = ruleType;
            return this;
        }

        public Builder min_amount(Integer minAmount) {
            this.min_amount = minAmount;
            return this;
        }

        public Builder fix_price(Long fixPrice) {
            this.fix_price = fixPrice;
            return this;
        }

        public Builder discount_percentage(Long discountPercentage) {
            this.discount_percentage = discountPercentage;
            return this;
        }

        public Builder discount_value(Long discountValue) {
            this.discount_value = discountValue;
            return this;
        }

        @Override
        public ChatMsgBundleDealRule build() {
            return new ChatMsgBundleDealRule(this);
        }
    }
}
