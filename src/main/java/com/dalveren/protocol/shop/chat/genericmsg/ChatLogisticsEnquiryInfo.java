/*
 * Holds an enquiry's id and description as an immutable Wire message, embedded as enquiry_info in
 * ChatLogisticsIssueEnquiryCardInfo. It is built with either the public constructor or Builder.
 */
package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of a logistics enquiry (a case the buyer raised about a delivery): its case id and
 * the line that tells its state. The field numbers are not in the tree: they follow the order of
 * the fields here.
 */
public final class ChatLogisticsEnquiryInfo extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Kept as a string exactly as received; this class checks no format.
     */
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String enquiry_id;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String description;

    public ChatLogisticsEnquiryInfo(String enquiryId, String description) {
        this.enquiry_id = enquiryId;
        this.description = description;
    }

    /**
     * Delegates to the public constructor, then setBuilder keeps the builder's unknown fields.
     */
    private ChatLogisticsEnquiryInfo(Builder builder) {
        this(builder.enquiry_id, builder.description);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<ChatLogisticsEnquiryInfo> {
        public String enquiry_id;
        public String description;

        public Builder() {
        }

        public Builder enquiry_id(String enquiry_id) {
            this.enquiry_id = enquiry_id;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        @Override
        public ChatLogisticsEnquiryInfo build() {
            return new ChatLogisticsEnquiryInfo(this);
        }
    }
}
