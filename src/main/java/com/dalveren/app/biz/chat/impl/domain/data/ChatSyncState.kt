package com.dalveren.app.biz.chat.impl.domain.data

import com.dalveren.plugins.chatinterface.product.ProductKey

/** What the open chat session has fetched already, so that it is not asked for again. */
class ChatSyncState {
    val fetchedOrderIds: MutableSet<Long> = HashSet()

    /** The products the session has fetched. */
    val knownProducts: MutableSet<ProductKey> = HashSet()
}
