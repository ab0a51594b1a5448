/*
 * Gives the launcher one hook to hand a launch to another app. trySwitchApp returns false every
 * time and never calls the callback, so callers always continue on their own.
 */
package com.dalveren.app.util.multiapps

import android.app.Activity
import android.content.Intent

/**
 * Hands a launch over to another installed app of the same family when that app should take it.
 * No other app is set up to take launches in this build, so every launch stays here.
 */
object MultiAppSwitcher {
    /** Told to carry on when a switch that was started does not happen. */
    interface Callback {
        fun onContinue()
    }

    /** True when the launch was handed to another app (the caller then stops). */
    @JvmStatic
    fun trySwitchApp(activity: Activity, intent: Intent?, callback: Callback): Boolean = false
}
