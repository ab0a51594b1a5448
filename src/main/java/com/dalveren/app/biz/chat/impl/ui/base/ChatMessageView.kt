/*
 * Declares what a chat room cell reports so its bubble can be drawn. The style is computed from
 * the room's view model, and the colours are optional.
 */
package com.dalveren.app.biz.chat.impl.ui.base

import android.view.View
import com.dalveren.app.biz.chat.impl.ui.subaccount.ui.chatroom.sdk.data.viewmodel.ChatRoomViewModel

/**
 * A message cell of the chat room: the view its bubble is drawn behind, and its own bubble colours
 * (null: the room's).
 */
interface ChatMessageView {

    /**
     * Takes the room's view model, so the result can depend on room-wide state.
     */
    fun getStyle(viewModel: ChatRoomViewModel): ChatBubbleInfo

    fun getColorInfo(): ColorInfo?

    /** The view that carries the bubble, and whether the bubble is drawn. */
    class ChatBubbleInfo(val bubbleView: View, val showBubble: Boolean)

    /** A cell's own bubble colours; none of the built cells gives any. */
    class ColorInfo
}
