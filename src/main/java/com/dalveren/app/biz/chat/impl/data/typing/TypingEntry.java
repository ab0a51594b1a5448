/*
 * An immutable pair that ties a conversation's typing notice to its timeout.
 */
package com.dalveren.app.biz.chat.impl.data.typing;

import com.dalveren.app.biz.chat.impl.network.processors.notification.chatnoti.TypingNotification;

/**
 * A conversation's typing notice and the timeout that ends it.
 */
public final class TypingEntry {

    public final TypingNotification notification;
    /**
     * Both fields are set once in the constructor, and there is no way to change them afterward.
     */
    public final Runnable timeoutRunnable;

    public TypingEntry(TypingNotification notification, Runnable timeoutRunnable) {
        this.notification = notification;
        this.timeoutRunnable = timeoutRunnable;
    }
}
