package com.dalveren.app.biz.chat.impl.data.typing;

import org.jetbrains.annotations.NotNull;

/**
 * Identifies one sender in one conversation in show and hide typing events; equal only when both
 * ids match.
 */
public final class TypingKey {
    public final long fromUserId;
    public final long conversationId;

    public TypingKey(long fromUserId, long conversationId) {
        this.fromUserId = fromUserId;
        this.conversationId = conversationId;
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TypingKey(fromUserId=");
        sb.append(this.fromUserId);
        sb.append(", conversationId=");
        sb.append(this.conversationId);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TypingKey)) {
            return false;
        }
        TypingKey typingKey = (TypingKey) obj;
        return this.fromUserId == typingKey.fromUserId && this.conversationId == typingKey.conversationId;
    }

    @Override
    public int hashCode() {
        long fromUserId = this.fromUserId;
        long conversationId = this.conversationId;
        // Folds each long to an int by XOR of its halves, the same way as Long.hashCode, then
        // combines with factor 31.
        return ((int) (fromUserId ^ (fromUserId >>> 32))) * 31 + ((int) ((conversationId >>> 32) ^ conversationId));
    }
}
