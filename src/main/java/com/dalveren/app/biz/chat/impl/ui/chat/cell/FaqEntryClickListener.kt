/*
 * Turns a tap on a FAQ entry into an event on the chat component's event bus, with the tap's data
 * carried in the listener itself.
 */
package com.dalveren.app.biz.chat.impl.ui.chat.cell

import android.view.View
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatFaqMessage
import com.dalveren.app.biz.chat.impl.di.ChatComponent
import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder
import com.dalveren.protocol.action.FaqInfo
import com.ixtefen.android.appkit.eventbus.EventData

/**
 * A tap on a FAQ entry: posts this click (the FAQ's info, the entry and whether the FAQ came from
 * the other side) on the chat's UI bus as [FAQ_ENTRY_CLICKED], for the chat room to ask it.
 */
class FaqEntryClickListener(
    val faqInfo: FaqInfo?,
    val entry: ChatFaqMessage.ChatFaqEntry,
    val isRemote: Boolean,
) : View.OnClickListener {

    companion object {
        /**
         * The tag under which the chat room receives these clicks.
         */
        const val FAQ_ENTRY_CLICKED = "FAQ_ENTRY_CLICKED"
    }

    /**
     * Posts the listener itself, so the receiver reads faqInfo, entry and isRemote from it, and
     * faqInfo may be null. The holder's component must be a ChatComponent, or the cast throws.
     */
    override fun onClick(v: View?) {
        (ChatComponentHolder.component as ChatComponent).eventBus().post(EventData(this), FAQ_ENTRY_CLICKED)
    }
}
