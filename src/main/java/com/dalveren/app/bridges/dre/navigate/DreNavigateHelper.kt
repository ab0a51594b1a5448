/*
 * Tells whether a failure came from a navigation that found no activity to open, by walking the
 * error's chain of causes.
 */
package com.dalveren.app.bridges.dre.navigate

import android.content.ActivityNotFoundException

/**
 * Helpers of DRE page navigation.
 */
object DreNavigateHelper {
    /** Whether the error, or one of its causes, is a failed navigation (no activity to open). */
    @JvmStatic
    fun isNavigationError(error: Throwable?): Boolean {
        var current = error
        // A null error, or a chain with no ActivityNotFoundException in it, ends the loop and
        // gives false.
        while (current != null) {
            if (current is ActivityNotFoundException) return true
            current = current.cause
        }
        return false
    }
}
