/*
 * OrderRateView later reads the cached entity. execute() blocks, so callers keep this off
 * Android's main thread.
 */
package com.dalveren.sz.sellersupport.chat.view.rate

import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgCRMOrderRate
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.dalveren.sz.sellersupport.chat.data.cache.SZChatMsgCache
import com.dalveren.sz.sellersupport.chat.data.entity.OrderInfoWithCoinEntity
import com.dalveren.sz.sellersupport.chat.network.service.ChatApiService
import com.google.gson.JsonObject

/**
 * Fetches, on the calling thread, the order an order rate card is about with the coins a rating
 * earns, and caches it under the message id; a failed fetch gives null and caches nothing.
 */
class OrderRateFetcher {
    fun fetchOrderInfo(message: ChatMessage2, content: ChatMsgCRMOrderRate): OrderInfoWithCoinEntity? {
        // If the card has no reminder, this returns null without sending any request.
        val reminder = content.unrated_order_reminder ?: return null
        val body = JsonObject()
        // A missing shop or order id is sent as 0.
        body.addProperty("shopid", reminder.shop_id ?: 0L)
        body.addProperty("orderid", reminder.order_id ?: 0L)
        body.addProperty("is_group", message.isGroup)
        return try {
            val response = ChatApiService.get().getOrderRateInfo(body).execute().body()
            // A null body, an error code other than 0 or null data all give null and leave the
            // cache untouched.
            val data = response?.takeIf { it.isSuccess }?.data ?: return null
            val entity = OrderInfoWithCoinEntity(data, data.coins)
            SZChatMsgCache.orderRateEntityCache().put(message.messageId, entity)
            entity
        } catch (e: Exception) {
            null
        }
    }
}
