package com.dalveren.sdk.modules.chat;

/**
 * The actions a message view offers the chat room (ChatItemView.getActionCallback); none by default.
 */
public interface ChatActionCallback {
}
