/*
 * renderMessage records the card and an item key in RestockReminderCache and draws the button from
 * the cached state. A tap runs setReminder, which claims the message id and sends
 * set_restock_reminder on NetworkTask.EXECUTOR. It records success, then releases the claim and
 * redraws the button on the main thread.
 */
package com.dalveren.sz.sellersupport.chat.view.restockreminder

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgFaqBotOutStockCard
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.dalveren.sz.sellersupport.chat.network.executor.NetworkTask
import com.dalveren.sz.sellersupport.chat.network.service.ChatApiService
import com.dalveren.sz.sellersupport.chat.util.ErrorLogUtil
import com.dalveren.sz.sellersupport.chat.view.base.BaseMessageView
import com.dalveren.vn.dfpluginshopee15.R
import com.google.gson.JsonObject
import com.squareup.wire.Message

/**
 * The restock reminder card: the out-of-stock product's name and a button that asks the
 * seller-support API to remind the user when it is back. While the request is under way the
 * button does nothing; once the reminder is set the button says so.
 */
class RestockReminderView(context: Context, isLocalMsg: Boolean) : BaseMessageView<Message>(context, isLocalMsg) {
    val nameView = TextView(context).apply { id = R.id.sz_restock_name }
    val button = TextView(context).apply { id = R.id.sz_restock_button }
    /**
     * Brings the redraw back to the main thread after the background request.
     */
    private val main = Handler(Looper.getMainLooper())

    init {
        addView(nameView)
        addView(button)
    }

    override fun renderMessage(message: ChatMessage2, content: Message?, cacheData: Any?) {
        val card = content as? ChatMsgFaqBotOutStockCard ?: return
        RestockReminderCache.cachedCards[message.messageId] = card
        // Example: shop 1, item 2 and model 3 give "1_2_3"; a missing id appears as "null".
        RestockReminderCache.cachedItems[message.messageId] = "${card.shop_id}_${card.item_id}_${card.model_id}"
        nameView.text = card.name
        showState(message.messageId)
        // Replaced on each render, so a tap acts on the message this view last showed.
        button.setOnClickListener { setReminder(message.messageId, card) }
    }

    private fun showState(messageId: Long) {
        button.setText(
            if (RestockReminderCache.cachedStates[messageId] == true) R.string.restock_reminder_set else R.string.set_restock_button
        )
    }

    fun setReminder(messageId: Long, card: ChatMsgFaqBotOutStockCard) {
        // Returns if the reminder is already set or a request is in flight. putIfAbsent is atomic,
        // so two quick taps send only one request.
        if (RestockReminderCache.cachedStates[messageId] == true ||
            RestockReminderCache.cachedRequests.putIfAbsent(messageId, true) != null
        ) {
            return
        }
        val body = JsonObject()
        // Missing ids are sent as 0.
        body.addProperty("shopid", card.shop_id ?: 0L)
        body.addProperty("itemid", card.item_id ?: 0L)
        body.addProperty("modelid", card.model_id ?: 0L)
        NetworkTask.EXECUTOR.execute {
            try {
                // execute() blocks, which is why this runs on the executor rather than the main
                // thread.
                val answer = ChatApiService.get().setRestockReminder(body).execute().body()
                // A failed answer leaves the state unset, so a later tap can try again.
                if (answer != null && answer.isSuccess) {
                    RestockReminderCache.cachedStates[messageId] = true
                }
            } catch (e: Exception) {
                ErrorLogUtil.logError(e, "set restock reminder failed")
            } finally {
                // Placed in finally so the claim is released even after an exception, and the
                // button always redraws from the cache.
                RestockReminderCache.cachedRequests.remove(messageId)
                main.post { showState(messageId) }
            }
        }
    }
}
