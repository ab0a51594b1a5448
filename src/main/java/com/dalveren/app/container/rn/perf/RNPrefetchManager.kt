/*
 * A volatile switch, false by default, and a check that also rejects an empty item id.
 */
package com.dalveren.app.container.rn.perf

/**
 * Decides whether a product page opened from the navigator prefetches its item data (off unless
 * turned on).
 */
object RNPrefetchManager {
    @JvmStatic
    @Volatile
    var enabled: Boolean = false

    @JvmStatic
    fun shouldPrefetch(itemId: String): Boolean = enabled && itemId.isNotEmpty()
}
