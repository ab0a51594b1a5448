/*
 * Per-message feedback reason visibility, kept only in memory.
 */
package com.dalveren.app.biz.chat.impl.data.store.chat

import java.util.concurrent.ConcurrentHashMap

/** The feedback the user gave on bot replies in this process: whether each message shows its reasons. */
class ChatFeedbackStore {
    /**
     * Keyed by message id. The map is safe across threads and is lost when the process ends.
     */
    @JvmField
    val reasonStates: MutableMap<Long, SellerFeedbackReasonDisplayState> = ConcurrentHashMap()
}
