/*
 * add returns false for a key already present, so only the first impression of each key passes.
 */
package com.dalveren.impression.interceptor

/** Drops the impression of a key already tracked, until [trackedCache] is cleared. */
open class TrackedCacheInterceptor : ImpressionInterceptor {
    val trackedCache: MutableSet<String> = LinkedHashSet()

    override fun intercept(key: String): Boolean = !trackedCache.add(key)
}
