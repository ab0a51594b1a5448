package com.dalveren.feeds.mediapick.rn

/**
 * The select calls waiting for their capture result: each call's promise resolver under the id of
 * its media job, taken out when the result arrives.
 */
class PendingResultRegistry {
    var callbacks: MutableMap<String, Any>? = null

    object Holder {
        @JvmField
        val INSTANCE = PendingResultRegistry()
    }
}
