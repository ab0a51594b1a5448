/*
 * Three runnables a restock card posts for its view. A tap opens the product page for the card's
 * shop and item, a long press sends a tracking event, and a selection change sets the view's
 * selected state. Tap and long press do nothing unless the message content is a restock card.
 */
package com.dalveren.sz.sellersupport.chat

import android.app.Activity
import android.view.View
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgFaqBotOutStockCard
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.dalveren.sz.sellersupport.chat.util.ChatNavigator

/** A tap on a restock card opens its product's page, unless the message's taps are off. */
class ItemClickRunnable(val chatMessage: ChatMessage2, val view: View) : Runnable {
    override fun run() {
        val card = chatMessage.content as? ChatMsgFaqBotOutStockCard ?: return
        // The view's context must be an Activity; with any other context the tap does nothing.
        val activity = view.context as? Activity ?: return
        if (!chatMessage.clickDisabled) {
            // A null shop or item id is passed on as 0.
            ChatNavigator.openProductPage(activity, chatMessage, card.shop_id ?: 0L, card.item_id ?: 0L)
        }
    }
}

/** A long press on a restock card is tracked. */
class ItemLongClickRunnable(val chatMessage: ChatMessage2, val view: View) : Runnable {
    override fun run() {
        val card = chatMessage.content as? ChatMsgFaqBotOutStockCard ?: return
        // The event first gets its event info, then the message's info together with the card's
        // meta, and is sent after that.
        val event = com.google.gson.JsonObject()
        com.dalveren.sz.sellersupport.chat.tracking.RestockTrackingHelper.appendEventInfo(
            event, "restock", "set_restock_reminder_card", "long_click"
        )
        com.dalveren.sz.sellersupport.chat.tracking.RestockTrackingHelper.appendMessageInfo(event, chatMessage, card.meta)
        com.dalveren.sz.sellersupport.chat.util.ChatTrackingEvents.sendTrackingEvent(
            0, event,
            com.dalveren.sz.sellersupport.chat.data.entity.TrackingEventEntity("chat_window", "long_click", "set_restock_reminder_card")
        )
    }
}

/** A restock card shows whether it is selected (in the chat's selection mode). */
class ItemSelectedRunnable(val selected: Boolean, val chatMessage: ChatMessage2, val view: View) : Runnable {
    override fun run() {
        // Only the view's selected flag changes; chatMessage is not read.
        view.isSelected = selected
    }
}
