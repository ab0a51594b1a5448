/*
 * Wraps startActivity so that an intent no installed app takes yields false instead of throwing;
 * any other exception still propagates.
 */
package com.dalveren.app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

object IntentUtils {
    /** Starts the activity; false when no app takes the intent. */
    @JvmStatic
    fun startActivitySafely(context: Context, intent: Intent): Boolean {
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
