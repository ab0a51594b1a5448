package com.dalveren.sdk.modules.chat.internal;

/**
 * Where a chat session is shown: its window type (the full chat screen or the mini chat window).
 */
public class ChatSessionInfo {
    public String windowType;
}
