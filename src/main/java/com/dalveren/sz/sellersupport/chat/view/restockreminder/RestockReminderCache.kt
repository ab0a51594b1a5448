/*
 * Process-wide maps shared by RestockReminderView's render, its taps and its background request.
 * Concurrent maps let the executor thread write while the main thread reads.
 */
package com.dalveren.sz.sellersupport.chat.view.restockreminder

import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgFaqBotOutStockCard
import java.util.concurrent.ConcurrentHashMap

/**
 * What the restock cards of the open chat know, by message id: the card, its item key, whether the
 * reminder is set, and the reminder requests under way.
 */
object RestockReminderCache {
    @JvmField
    val cachedCards = ConcurrentHashMap<Long, ChatMsgFaqBotOutStockCard>()

    @JvmField
    val cachedItems = ConcurrentHashMap<Long, String>()

    /**
     * Only true is ever stored; no entry means the reminder is not set.
     */
    @JvmField
    val cachedStates = ConcurrentHashMap<Long, Boolean>()

    /**
     * An entry marks a request in flight: putIfAbsent claims it, and the request's end removes it.
     */
    @JvmField
    val cachedRequests = ConcurrentHashMap<Long, Boolean>()
}
