/*
 * Tests whether a pending entry has expired, measured against a time fixed at construction.
 */
package com.dalveren.app.biz.chat.impl.data.streaming

/**
 * True for a pending message kept longer than a minute at the given time.
 */
class PendingExpiryPredicate(private val nowMillis: Long) : (Map.Entry<Long, PendingStreamingMessage>) -> Boolean {
    override fun invoke(entry: Map.Entry<Long, PendingStreamingMessage>): Boolean =
        nowMillis - entry.value.addedAtMillis > EXPIRY_MILLIS

    companion object {
        const val EXPIRY_MILLIS = 60_000L
    }
}
