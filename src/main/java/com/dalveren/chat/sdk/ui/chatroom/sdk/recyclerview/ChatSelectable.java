/*
 * One boolean query decides whether a row can join a multi-selection.
 */
package com.dalveren.chat.sdk.ui.chatroom.sdk.recyclerview;

/**
 * A view of the chat room's message list that may be picked when several messages are selected.
 */
public interface ChatSelectable {
    boolean isSelectable();
}
