package com.dalveren.leego.vaf.virtualview.Helper

/**
 * Impression cache of virtual views: the keys of the views already reported, so a view is
 * reported once until the cache is cleared.
 */
open class VVImpressionCacheInterceptor {
    val cacheList: MutableSet<String> = LinkedHashSet()

    fun clearImpressionCache() {
        cacheList.clear()
    }

    companion object {
        /** Launch-time toggle of the cached-impression fix, shared by all interceptors. */
        @Volatile
        var fixCacheImpression: Boolean = false
    }
}
