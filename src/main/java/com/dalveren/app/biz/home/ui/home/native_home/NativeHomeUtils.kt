/*
 * Debounces work while the home list scrolls, using a single main-looper handler.
 */
package com.dalveren.app.biz.home.ui.home.native_home

import android.os.Handler
import android.os.Looper

object NativeHomeUtils {
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * While the home list scrolls, puts [task] off: it runs again a moment later, and true tells
     * the caller to stop now; when the list is still, false.
     */
    fun postponeIfNeeded(task: Runnable, scrolling: Boolean): Boolean {
        if (!scrolling) return false
        // Removing the task first keeps at most one pending copy of it, so repeated calls during a
        // scroll only push it back by another 500 ms.
        mainHandler.removeCallbacks(task)
        mainHandler.postDelayed(task, POSTPONE_MS)
        return true
    }

    private const val POSTPONE_MS = 500L
}
