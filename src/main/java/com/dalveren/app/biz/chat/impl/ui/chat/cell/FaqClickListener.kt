/*
 * Turns a tap on an entry of a FAQ message into an event on the chat component's event bus.
 */
package com.dalveren.app.biz.chat.impl.ui.chat.cell

import android.view.View
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatNewFaqMessage
import com.dalveren.app.biz.chat.impl.di.ChatComponent
import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder
import com.ixtefen.android.appkit.eventbus.EventData

/**
 * A tap on an entry of a shop's FAQ message: posts the pick ([ChatFaqEntryAction] or
 * [ChatBotEntryAction]) on the chat's UI bus as [NEW_FAQ_ENTRY_CLICKED], for the chat room to send it.
 */
class FaqClickListener(val message: ChatNewFaqMessage, val action: Any) : View.OnClickListener {

    companion object {
        /**
         * The tag the chat room listens for; the event data is the action.
         */
        const val NEW_FAQ_ENTRY_CLICKED = "NEW_FAQ_ENTRY_CLICKED"
    }

    /**
     * Posts the action object as given, so receivers must check whether it is a ChatFaqEntryAction
     * or a ChatBotEntryAction; the message field is not sent. ChatComponentHolder.component must
     * be a ChatComponent, or the cast throws.
     */
    override fun onClick(v: View?) {
        (ChatComponentHolder.component as ChatComponent).eventBus().post(EventData(action), NEW_FAQ_ENTRY_CLICKED)
    }
}
