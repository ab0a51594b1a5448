/*
 * Mutable tracking context with a page type and conversation and shop ids, filled by the caller.
 */
package com.dalveren.sdk.modules.chat;

/** Where a chat message is shown, as tracking reports it: the page type and the conversation. */
public class ChatMsgContext {
    public String pageType;
    public long conversationId;
    public long shopId;
}
