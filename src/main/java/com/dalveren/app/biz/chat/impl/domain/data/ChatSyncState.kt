/*
 * Holds plain mutable bookkeeping for one chat session: ids and product keys already fetched, the
 * cart item and the newest notification time; none of it is synchronized.
 */
package com.dalveren.app.biz.chat.impl.domain.data

import com.dalveren.plugins.chatinterface.product.ProductKey

/** What the open chat session has fetched already, so that it is not asked for again. */
class ChatSyncState {
    /**
     * Order ids already fetched; a set, so each id is kept once.
     */
    val fetchedOrderIds: MutableSet<Long> = HashSet()

    /** The products the session has fetched. */
    val knownProducts: MutableSet<ProductKey> = HashSet()

    /** The cart item the session's DRE cards show; none until the session has one. */
    @JvmField
    var cartItem: Any? = null

    /**
     * The time (seconds) of the newest FAQ exit, queue or join notification seen in the
     * conversation; 0 while none has been.
     */
    @JvmField
    var historyTime: Int = 0
}
