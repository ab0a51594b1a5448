package com.dalveren.sdk.modules.chat;

/**
 * The chat room's answer to the actions picked on a message (its context menu).
 */
public interface ChatActionHandler {
    /** Starts a reply to the message with id {@code messageId}. */
    void onReply(long messageId);
}
