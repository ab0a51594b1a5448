/*
 * Holds one sender id and conversation id so that a delayed run can pass exactly that pair to the
 * typing manager's hideTyping. It keeps no other state, and each run repeats the same call.
 */
package com.dalveren.app.biz.chat.impl.data.typing;

/**
 * Ends a typing notice when its time is up, and tells listeners to hide it.
 */
public final class TypingTimeoutRunnable implements Runnable {

    private final TypingManager typingManager;
    private final long fromUserId;
    private final long conversationId;

    public TypingTimeoutRunnable(TypingManager typingManager, long fromUserId, long conversationId) {
        this.typingManager = typingManager;
        this.fromUserId = fromUserId;
        this.conversationId = conversationId;
    }

    @Override
    public void run() {
        typingManager.hideTyping(fromUserId, conversationId);
    }
}
