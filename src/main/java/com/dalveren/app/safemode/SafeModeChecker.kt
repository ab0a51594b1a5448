/*
 * Reads only the pending flag, from the same "safe_mode" file and key that SafeMode writes; this
 * object never clears it, and gives false when nothing is stored.
 */
package com.dalveren.app.safemode

import android.app.Activity
import android.content.Context

/**
 * Whether a launch must go to safe mode: safe mode stores a pending flag after repeated critical
 * errors, and the next launch reads it.
 */
object SafeModeChecker {
    private const val PREFS_NAME = "safe_mode"
    private const val KEY_PENDING = "safe_mode_pending"

    @JvmStatic
    fun shouldEnterSafeMode(activity: Activity): Boolean =
        activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_PENDING, false)
}
