package com.dalveren.sdk.modules.chat;

/**
 * What the chat room hands a message view to act on the room (ChatItemView.setChatViewDelegate).
 */
public interface ChatViewDelegate {
}
