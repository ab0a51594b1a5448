/*
 * Joins two embedded messages, the common logistics part and the enquiry, into one card message.
 * Each part is built on its own and then passed in, either to the public constructor or to
 * Builder.
 */
package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the logistics issue enquiry chat card (type 1091): the card's common logistics
 * part and the enquiry. The field numbers are not in the tree: they follow the order of the fields
 * here.
 */
public final class ChatLogisticsIssueEnquiryCardInfo extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * An embedded message that is null when absent, so readers must check it before reaching
     * order_id or item_image inside it.
     */
    @ProtoField(tag = 1)
    public final ChatLogisticsCardCommonInfo common_info;

    /**
     * Also null when absent; it is independent of common_info, so either one can be present
     * without the other.
     */
    @ProtoField(tag = 2)
    public final ChatLogisticsEnquiryInfo enquiry_info;

    public ChatLogisticsIssueEnquiryCardInfo(ChatLogisticsCardCommonInfo commonInfo, ChatLogisticsEnquiryInfo enquiryInfo) {
        this.common_info = commonInfo;
        this.enquiry_info = enquiryInfo;
    }

    private ChatLogisticsIssueEnquiryCardInfo(Builder builder) {
        this(builder.common_info, builder.enquiry_info);
        // Delegates to the public constructor, then setBuilder keeps the builder's unknown fields.
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<ChatLogisticsIssueEnquiryCardInfo> {
        public ChatLogisticsCardCommonInfo common_info;
        public ChatLogisticsEnquiryInfo enquiry_info;

        public Builder() {
        }

        public Builder common_info(ChatLogisticsCardCommonInfo common_info) {
            this.common_info = common_info;
            return this;
        }

        public Builder enquiry_info(ChatLogisticsEnquiryInfo enquiry_info) {
            this.enquiry_info = enquiry_info;
            return this;
        }

        @Override
        public ChatLogisticsIssueEnquiryCardInfo build() {
            return new ChatLogisticsIssueEnquiryCardInfo(this);
        }
    }
}
