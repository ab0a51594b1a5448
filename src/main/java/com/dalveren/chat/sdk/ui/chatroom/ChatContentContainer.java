package com.dalveren.chat.sdk.ui.chatroom;

/**
 * The chat room's container of a message's content, which a cell's host holds.
 */
public interface ChatContentContainer {
}
