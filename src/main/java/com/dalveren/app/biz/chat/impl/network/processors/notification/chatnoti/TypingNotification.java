/*
 * Carries one typing event's values to whoever shows it. The ids and duration are fixed at
 * construction, while state and timestamp stay writable and start as USER_TYPE and the build time.
 */
package com.dalveren.app.biz.chat.impl.network.processors.notification.chatnoti;

import com.dalveren.app.biz.chat.impl.data.typing.TypingState;

/**
 * A typing notification: who types in which conversation of which business, for how long it
 * shows, its state and when it was received.
 */
public final class TypingNotification {

    public final long bizId;
    public final long conversationId;
    public final long fromUserId;
    public final long duration;
    /**
     * Not final, so callers may reassign it after building.
     */
    public TypingState state = TypingState.USER_TYPE;
    /**
     * Wall-clock milliseconds taken when this object is built, not when the event was sent.
     */
    public long timestamp = System.currentTimeMillis();

    public TypingNotification(long bizId, long conversationId, long fromUserId, long duration) {
        this.bizId = bizId;
        this.conversationId = conversationId;
        this.fromUserId = fromUserId;
        this.duration = duration;
    }

    /**
     * These getters box the primitive fields into Long.
     */
    public Long getConversationId() {
        return conversationId;
    }

    public Long getFromUserId() {
        return fromUserId;
    }

    public Long getDuration() {
        return duration;
    }
}
