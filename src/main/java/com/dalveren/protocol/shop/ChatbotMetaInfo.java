/*
 * Holds a chatbot session id and an entry point number as an immutable Wire message. Instances
 * come from the public two-argument constructor or from Builder.build(), which delegates to it and
 * then calls setBuilder. The Builder also has a copying constructor, so a changed copy is made
 * with new Builder(existing), a setter and build().
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of a chatbot card's meta info: the chatbot session it belongs to and the entry
 * point the chat was opened from. The field numbers are not in the tree: they follow the order of
 * the fields here.
 */
public final class ChatbotMetaInfo extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String session_id;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer entry_point;

    /**
     * Direct path: stores both values as given and never calls setBuilder.
     */
    public ChatbotMetaInfo(String sessionId, Integer entryPoint) {
        this.session_id = sessionId;
        this.entry_point = entryPoint;
    }

    private ChatbotMetaInfo(Builder builder) {
        this(builder.session_id, builder.entry_point);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof ChatbotMetaInfo)) {
            return false;
        }
        ChatbotMetaInfo other = (ChatbotMetaInfo) obj;
        return equals(this.session_id, other.session_id)
                && equals(this.entry_point, other.entry_point);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // Worked example: with session_id null and entry_point 3, this line gives 0 and the
            // next gives 0*37 + 3 = 3.
            result = this.session_id != null ? this.session_id.hashCode() : 0;
            result = result * 37 + (this.entry_point != null ? this.entry_point.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatbotMetaInfo> {

        public String session_id;
        public Integer entry_point;

        public Builder() {
        }

        /**
         * Takes over both fields from an existing message. Given null, it skips the copy and
         * leaves both fields null, after passing null on to the base Builder constructor.
         */
        public Builder(ChatbotMetaInfo message) {
            super(message);
            if (message != null) {
                this.session_id = message.session_id;
                this.entry_point = message.entry_point;
            }
        }

        public Builder session_id(String sessionId) {
            this.session_id = sessionId;
            return this;
        }

        public Builder entry_point(Integer entryPoint) {
            this.entry_point = entryPoint;
            return this;
        }

        @Override
        public ChatbotMetaInfo build() {
            return new ChatbotMetaInfo(this);
        }
    }
}
