/*
 * Eager singleton holding two hooks that the host sets and plugins read; get and getInstance
 * return the same instance.
 */
package com.dalveren.sdk.modules.chat;

/**
 * The chat room's manager as the chat plugins reach it: its error reporter (also read as
 * {@code errorHandler}) and the handler of message actions. The host's chat sets them.
 */
public final class ChatManager {
    private static final ChatManager INSTANCE = new ChatManager();

    /**
     * Volatile so a value the host sets on one thread is seen by views on another; null until the
     * host sets it.
     */
    public volatile ChatErrorReporter errorReporter;
    public volatile ChatActionHandler actionHandler;

    private ChatManager() {
    }

    public static ChatManager get() {
        return INSTANCE;
    }

    public static ChatManager getInstance() {
        return INSTANCE;
    }

    /** The error reporter under the name the chat views use. */
    public ChatErrorReporter getErrorHandler() {
        // Reads the same field, so it is null until errorReporter is set.
        return errorReporter;
    }
}
