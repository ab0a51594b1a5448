/*
 * One static entry point runs the engine's gc for a screen that is being left; the screen name
 * appears only in the error log.
 */
package com.dalveren.app.container.rn.react

import android.util.Log
import com.dalveren.leego.context.DREEngine

/**
 * Frees what a page's DRE engine holds once navigation has left the page.
 */
object PageNavigationGCHandler {
    private const val TAG = "PageNavigationGC"

    /** Any exception thrown during the cleanup is caught and logged. */
    @JvmStatic
    fun onNavigationGC(screenName: String, dreEngine: DREEngine?) {
        try {
            // A null engine means nothing is freed and nothing is logged.
            dreEngine?.gc()
        } catch (e: Exception) {
            Log.e(TAG, "navigation gc failed for $screenName", e)
        }
    }
}
