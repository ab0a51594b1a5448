/*
 * The adapter calls bind with the raw list item each time a row is shown or reused.
 */
package com.dalveren.chat.sdk.ui.chatroom.sdk.recyclerview;

/**
 * A view of the chat room's message list, bound to one item of it.
 */
public interface ChatRecyclerItem {
    void bind(Object item);
}
