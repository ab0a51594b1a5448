/*
 * Suppresses repeat impressions by remembering each reported key in an insertion-ordered set until
 * the set is cleared.
 */
package com.dalveren.leego.vaf.virtualview.Helper

import com.dalveren.impression.interceptor.ImpressionInterceptor

/**
 * Impression cache of virtual views: the keys of the views already reported, so a view is
 * reported once until the cache is cleared.
 */
open class VVImpressionCacheInterceptor : ImpressionInterceptor {
    val cacheList: MutableSet<String> = LinkedHashSet()

    fun clearImpressionCache() {
        cacheList.clear()
    }

    /**
     * Set.add returns false for a key already present. So intercept("a") is false the first time,
     * true after that, and false again after clearImpressionCache.
     */
    override fun intercept(key: String): Boolean = !cacheList.add(key)

    companion object {
        /** Launch-time toggle of the cached-impression fix, shared by all interceptors. */
        @Volatile
        var fixCacheImpression: Boolean = false
    }
}
