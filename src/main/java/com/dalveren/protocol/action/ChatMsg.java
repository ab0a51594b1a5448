/*
 * Immutable protobuf message for the Wire runtime: a Builder collects eight optional fields, and
 * build() hands it to the private constructor, which copies each field across once. Any field may
 * be null, meaning unset; nothing here fills defaults. equals and hashCode cover the same eight
 * fields in declaration order, and hashCode caches its result in the hashCode field inherited from
 * Message.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import okio.ByteString;

/**
 * Wire message of one chat message as the chat server sends it: its id, sender, conversation, encoded content, request id, tracking payload and FAQ bot info. The field numbers are not in the tree: they follow the order of the fields here.
 */
public final class ChatMsg extends Message {

    /**
     * Explicit serial version for Java serialization, so adding members does not change it.
     */
    private static final long serialVersionUID = 0L;

    /**
     * Tag numbers are the protobuf field numbers; UINT64 values land in a signed Long, so those
     * above Long.MAX_VALUE read as negative.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT64)
    public final Long msgid;

    @ProtoField(tag = 2, type = Message.Datatype.UINT64)
    public final Long from_userid;

    @ProtoField(tag = 3, type = Message.Datatype.UINT64)
    public final Long to_userid;

    @ProtoField(tag = 4, type = Message.Datatype.UINT64)
    public final Long conversation_id;

    /**
     * Raw bytes in an immutable okio ByteString, compared and hashed by content.
     */
    @ProtoField(tag = 5, type = Message.Datatype.BYTES)
    public final ByteString content;

    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 7, type = Message.Datatype.STRING)
    public final String business_tracking_payload;

    /**
     * No datatype is given, so Wire treats it as a nested message of the field's type, FaqInfo.
     */
    @ProtoField(tag = 8)
    public final FaqInfo faq_info;

    /**
     * Copies the builder's references once; setting builder fields after build() leaves this
     * message unchanged.
     */
    private ChatMsg(Builder builder) {
        this.msgid = builder.msgid;
        this.from_userid = builder.from_userid;
        this.to_userid = builder.to_userid;
        this.conversation_id = builder.conversation_id;
        this.content = builder.content;
        this.requestid = builder.requestid;
        this.business_tracking_payload = builder.business_tracking_payload;
        this.faq_info = builder.faq_info;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ChatMsg)) {
            return false;
        }
        ChatMsg other = (ChatMsg) obj;
        // All eight fields must match, each through the equals helper inherited from Message.
        return equals(this.msgid, other.msgid)
                && equals(this.from_userid, other.from_userid)
                && equals(this.to_userid, other.to_userid)
                && equals(this.conversation_id, other.conversation_id)
                && equals(this.content, other.content)
                && equals(this.requestid, other.requestid)
                && equals(this.business_tracking_payload, other.business_tracking_payload)
                && equals(this.faq_info, other.faq_info);
    }

    @Override
    public int hashCode() {
        // 0 marks a hash not yet computed, so a message whose hash comes out 0, such as one with
        // every field null, recomputes it on each call.
        int result = this.hashCode;
        if (result == 0) {
            // Each step multiplies by 37 and adds the next field's hash, with null adding 0; msgid
            // 2 alone gives 2 times 37 seven times over, wrapping as int overflow does.
            result = (this.msgid != null ? this.msgid.hashCode() : 0);
            result = result * 37 + (this.from_userid != null ? this.from_userid.hashCode() : 0);
            result = result * 37 + (this.to_userid != null ? this.to_userid.hashCode() : 0);
            result = result * 37 + (this.conversation_id != null ? this.conversation_id.hashCode() : 0);
            result = result * 37 + (this.content != null ? this.content.hashCode() : 0);
            result = result * 37 + (this.requestid != null ? this.requestid.hashCode() : 0);
            result = result * 37 + (this.business_tracking_payload != null ? this.business_tracking_payload.hashCode() : 0);
            result = result * 37 + (this.faq_info != null ? this.faq_info.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    /**
     * Mutable, chainable collector of field values; one builder can make several messages, each
     * taking the values present at its build() call.
     */
    public static final class Builder extends Message.Builder<ChatMsg> {

        public Long msgid;
        public Long from_userid;
        public Long to_userid;
        public Long conversation_id;
        public ByteString content;
        public String requestid;
        public String business_tracking_payload;
        public FaqInfo faq_info;

        public Builder() {
        }

        public Builder msgid(Long msgid) {
            this.msgid = msgid;
            return this;
        }

        public Builder from_userid(Long fromUserid) {
            this.from_userid = fromUserid;
            return this;
        }

        public Builder to_userid(Long toUserid) {
            this.to_userid = toUserid;
            return this;
        }

        public Builder conversation_id(Long conversationId) {
            this.conversation_id = conversationId;
            return this;
        }

        public Builder content(ByteString content) {
            this.content = content;
            return this;
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder business_tracking_payload(String businessTrackingPayload) {
            this.business_tracking_payload = businessTrackingPayload;
            return this;
        }

        public Builder faq_info(FaqInfo faqInfo) {
            this.faq_info = faqInfo;
            return this;
        }

        /**
         * No required-field check; unset fields stay null in the message.
         */
        @Override
        public ChatMsg build() {
            return new ChatMsg(this);
        }
    }
}
