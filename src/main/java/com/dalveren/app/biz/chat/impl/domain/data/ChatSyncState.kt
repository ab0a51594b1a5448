package com.dalveren.app.biz.chat.impl.domain.data

/** What the open chat session has fetched already, so that it is not asked for again. */
class ChatSyncState {
    val fetchedOrderIds: MutableSet<Long> = HashSet()
}
