/*
 * Holds one chat call record as an immutable Wire message, built either with the public
 * five-argument constructor or with Builder. The private builder constructor delegates to the
 * public one and then calls setBuilder, so unknown fields stay with the message.
 * Builder(ChatCallRecordInfo) copies every field of an existing record, so a caller can change one
 * value and build a new record while the original stays as it was. equals and hashCode cover all
 * five fields in the same order.
 */
package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of a call record shown in chat: the caller's and the receiver's user ids, the
 * business the call belongs to, the kind of record and the call's duration. The field numbers are
 * not in the tree: they follow the order of the fields here.
 */
public final class ChatCallRecordInfo extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * UINT64 read into a signed Long, so ids above Long.MAX_VALUE appear here as negative numbers.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT64)
    public final Long caller_id;

    @ProtoField(tag = 2, type = Message.Datatype.UINT64)
    public final Long receiver_id;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer call_biz_id;

    /**
     * A plain INT32 rather than the ChatCallRecordType enum, so numbers outside that enum still
     * decode without error.
     */
    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer record_type;

    /**
     * Also UINT64 in a signed Long, so the same sign caveat applies; this class doesn't fix the
     * unit.
     */
    @ProtoField(tag = 5, type = Message.Datatype.UINT64)
    public final Long call_duration;

    public ChatCallRecordInfo(Long callerId, Long receiverId, Integer callBizId, Integer recordType, Long callDuration) {
        this.caller_id = callerId;
        this.receiver_id = receiverId;
        this.call_biz_id = callBizId;
        this.record_type = recordType;
        this.call_duration = callDuration;
    }

    private ChatCallRecordInfo(Builder builder) {
        this(builder.caller_id, builder.receiver_id, builder.call_biz_id, builder.record_type, builder.call_duration);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof ChatCallRecordInfo)) {
            return false;
        }
        ChatCallRecordInfo other = (ChatCallRecordInfo) obj;
        // Fields are compared with Message's null-aware helper, so two records with the same
        // fields absent are equal.
        return equals(this.caller_id, other.caller_id)
                && equals(this.receiver_id, other.receiver_id)
                && equals(this.call_biz_id, other.call_biz_id)
                && equals(this.record_type, other.record_type)
                && equals(this.call_duration, other.call_duration);
    }

    @Override
    public int hashCode() {
        // Cached in Message's hashCode field; for example, with only call_biz_id = 2 set: 0, then
        // 0, then 0*37+2 = 2, then 2*37 = 74, then 74*37 = 2738.
        int result = this.hashCode;
        if (result == 0) {
            result = this.caller_id != null ? this.caller_id.hashCode() : 0;
            result = result * 37 + (this.receiver_id != null ? this.receiver_id.hashCode() : 0);
            result = result * 37 + (this.call_biz_id != null ? this.call_biz_id.hashCode() : 0);
            result = result * 37 + (this.record_type != null ? this.record_type.hashCode() : 0);
            result = result * 37 + (this.call_duration != null ? this.call_duration.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatCallRecordInfo> {

        public Long caller_id;
        public Long receiver_id;
        public Integer call_biz_id;
        public Integer record_type;
        public Long call_duration;

        public Builder() {
        }

        /**
         * super(message) copies the source's unknown fields, and the null check skips copying the
         * fields when no message is given.
         */
        public Builder(ChatCallRecordInfo message) {
            super(message);
            if (message != null) {
                this.caller_id = message.caller_id;
                this.receiver_id = message.receiver_id;
                this.call_biz_id = message.call_biz_id;
                this.record_type = message.record_type;
                this.call_duration = message.call_duration;
            }
        }

        public Builder caller_id(Long callerId) {
            this.caller_id = callerId;
            return this;
        }

        public Builder receiver_id(Long receiverId) {
            this.receiver_id = receiverId;
            return this;
        }

        public Builder call_biz_id(Integer callBizId) {
            this.call_biz_id = callBizId;
            return this;
        }

        public Builder record_type(Integer recordType) {
            this.record_type = recordType;
            return this;
        }

        public Builder call_duration(Long callDuration) {
            this.call_duration = callDuration;
            return this;
        }

        @Override
        public ChatCallRecordInfo build() {
            // Each call creates a new record from the builder's current values.
            return new ChatCallRecordInfo(this);
        }
    }
}
