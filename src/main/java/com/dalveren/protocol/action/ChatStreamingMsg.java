/*
 * Immutable Wire message with one repeated field of StreamingMsg entries. The Builder passes the
 * list through checkForNulls, and the constructor keeps immutableCopyOf of it. equals and hashCode
 * both rest on that one list.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.List;

/**
 * Wire message carried in a chat message's content while a bot streams its reply: the chunks of one or more messages. The field numbers are not in the tree: they follow the order of the fields here.
 */
public final class ChatStreamingMsg extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * REPEATED with messageType named, since erased generics leave the element class unknown at
     * run time.
     */
    @ProtoField(tag = 1, label = Message.Label.REPEATED, messageType = StreamingMsg.class)
    public final List<StreamingMsg> msg;

    private ChatStreamingMsg(Builder builder) {
        this.msg = immutableCopyOf(builder.msg);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ChatStreamingMsg)) {
            return false;
        }
        ChatStreamingMsg other = (ChatStreamingMsg) obj;
        return equals(this.msg, other.msg);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // A null list hashes to 1, the same as an empty list under List.hashCode, and 1 is
            // non-zero, so the cache keeps it.
            result = (this.msg != null ? this.msg.hashCode() : 1);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatStreamingMsg> {

        public List<StreamingMsg> msg;

        public Builder() {
        }

        public Builder msg(List<StreamingMsg> msg) {
            this.msg = checkForNulls(msg);
            return this;
        }

        @Override
        public ChatStreamingMsg build() {
            return new ChatStreamingMsg(this);
        }
    }
}
