package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message with two optional TagInfo fields. Equality and hash come from the field values, and
 * tags 1 and 2 fix the wire layout.
 */
public final class MsgTagInfo extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1)
    public final TagInfo sender_tag_info;

    @ProtoField(tag = 2)
    public final TagInfo receiver_tag_info;

    public MsgTagInfo(TagInfo tagInfo, TagInfo receiverTagInfo) {
        sender_tag_info = tagInfo;
        receiver_tag_info = receiverTagInfo;
    }

    private MsgTagInfo(Builder builder) {
        this(builder.sender_tag_info, builder.receiver_tag_info);
        // Must run after this(...), because it hands the builder to the Message base once the
        // fields are set.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof MsgTagInfo)) {
            return false;
        } else {
            MsgTagInfo msgTagInfo = (MsgTagInfo) obj;
            // Uses the two-argument equals helper on Message, which is what makes two null fields
            // compare equal.
            return this.equals(this.sender_tag_info, msgTagInfo.sender_tag_info) &&
                    this.equals(this.receiver_tag_info, msgTagInfo.receiver_tag_info);
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        // Zero means "not yet computed". When both fields are null the result is also 0, so that
        // case is recomputed on every call. The answer stays the same, it is just never cached.
        if (result == 0) {
            int result1 = this.sender_tag_info != null ? this.sender_tag_info.hashCode() : 0;
            result1 *= 37;
            result1 += this.receiver_tag_info != null ? this.receiver_tag_info.hashCode() : 0;
            this.hashCode = result1;
            return result1;
        } else {
            return result;
        }

    }

    public static final class Builder extends com.squareup.wire.Message.Builder<MsgTagInfo> {

        public TagInfo sender_tag_info;

        public TagInfo receiver_tag_info;

        public Builder() {
        }

        public Builder(MsgTagInfo msgTagInfo) {
            super(msgTagInfo);
            // A null source gives an empty builder, so build() then yields a message with both
            // fields null.
            if (msgTagInfo != null) {
                this.sender_tag_info = msgTagInfo.sender_tag_info;
                this.receiver_tag_info = msgTagInfo.receiver_tag_info;
            }
        }

        public MsgTagInfo.Builder receiver_tag_info(TagInfo tagInfo) {
            this.receiver_tag_info = tagInfo;
            return this;
        }

        public MsgTagInfo.Builder sender_tag_info(TagInfo tagInfo) {
            this.sender_tag_info = tagInfo;
            return this;
        }

        public MsgTagInfo build() {
            return new MsgTagInfo(this);
        }
    }
}
