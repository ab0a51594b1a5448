/*
 * A constant switch: isEnabled always returns false, so any branch on it sees the cache as off.
 */
package com.dalveren.app.biz.home.ui.home.native_home.cache

/**
 * The home screen cache (a cached first screen shown before the server data). The cached screen's
 * renderer is not in the tree, so the cache is off and image keys stay the URL's last segment.
 */
object HomeCacheHandler {
    @JvmStatic
    fun isEnabled(): Boolean = false
}
