/*
 * Two singleton list-item states; each is one object, so identity comparison tells them apart.
 */
package com.dalveren.plugins.chatinterface.bizchat.chatlist

/**
 * State of a business chat list item built by its listener; null from the listener means none.
 */
open class ChatListItemState {
    object Normal : ChatListItemState()

    object Unread : ChatListItemState()
}
