/*
 * Keeps a single config object, created disabled, and a concurrent map that clear empties safely
 * from any thread.
 */
package com.dalveren.app.biz.home.ui.home.native_home.cache2

import java.util.concurrent.ConcurrentHashMap

/**
 * The home learning cache: a memory cache of the first screen kept until the server data screen
 * is done. Its filling side is not in the tree, so its config is off.
 */
object HomeLearningCacheHandler {
    class Config(@JvmField val enable: Boolean)

    /**
     * The same instance is returned on every call, and its enable flag is fixed at false.
     */
    private val config = Config(enable = false)
    private val memoryCache = ConcurrentHashMap<String, Any>()

    @JvmStatic
    fun getConfig(): Config = config

    /** Drops the memory cache. */
    @JvmStatic
    fun clear() = memoryCache.clear()
}
