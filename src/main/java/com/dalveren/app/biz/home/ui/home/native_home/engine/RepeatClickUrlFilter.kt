/*
 * Keeps one timestamp per link in a map guarded by the instance lock.
 */
package com.dalveren.app.biz.home.ui.home.native_home.engine

import android.os.SystemClock

/**
 * The feed's link filter: a link asked for again within [WINDOW_MS] of the last time it was let
 * through is blocked, so that a double tap opens its page once.
 */
class RepeatClickUrlFilter {
    private val lastOpened = HashMap<String, Long>()

    @Synchronized
    fun isBlocked(url: String): Boolean {
        val now = SystemClock.uptimeMillis()
        // For example, a link let through at 1000 ms is blocked at 1300. At 1500 its entry is
        // removed and the link passes again. A blocked check does not move the stored time.
        lastOpened.values.removeAll { now - it >= WINDOW_MS }
        if (lastOpened.containsKey(url)) return true
        lastOpened[url] = now
        return false
    }

    companion object {
        const val WINDOW_MS = 500L
    }
}
