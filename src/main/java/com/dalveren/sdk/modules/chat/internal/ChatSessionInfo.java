/*
 * Mutable descriptor of a session's window type and opening source, both null until set.
 */
package com.dalveren.sdk.modules.chat.internal;

/**
 * Where a chat session is shown: its window type (the full chat screen or the mini chat window).
 */
public class ChatSessionInfo {
    public String windowType;
    /** Where the chat was opened from, as its tracking names the source; null when not given. */
    public String source;
}
