/*
 * Lets a chat message cell call back into the screen that hosts it, through one required event
 * callback and two optional hooks.
 */
package com.dalveren.app.biz.chat.impl.ui.chat.cell

import com.dalveren.sdk.modules.chat.callback.ChatCallbackTypes

/** What a message cell tells the chat screen that holds it. */
interface ChatCellListener {
    /**
     * This is the only member without a default, so every listener must handle cell events.
     */
    fun onChatEvent(event: ChatCallbackTypes)

    /** Whether the cell shows its message's translation (a message with a translatable label). */
    fun setTranslationVisible(visible: Boolean) {}

    /** The bubble frame that holds the cell, which its long-press menu is shown at; none by default. */
    fun getChatContentContainer(): android.view.View? = null
}
