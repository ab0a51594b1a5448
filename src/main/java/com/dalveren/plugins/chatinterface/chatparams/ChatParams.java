/*
 * Yes-or-no queries a chat's parameters answer; each chat kind and each hide rule is read on its
 * own.
 */
package com.dalveren.plugins.chatinterface.chatparams;

/**
 * Kind and display rules of the chat being opened.
 */
public interface ChatParams {
    boolean isBizChat();

    boolean isBotChat();

    boolean isDriverChat();

    boolean isEmptyChat();

    boolean isSellerChat();

    boolean isSystemChat();

    boolean shouldHideBizChats();

    boolean shouldHideTyping();
}
