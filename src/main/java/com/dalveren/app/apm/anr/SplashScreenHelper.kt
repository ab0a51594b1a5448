/*
 * Keeps the decor background's ConstantState and builds a fresh Drawable from it for each
 * activity, so windows never share one Drawable object. Saving from a window with no background
 * stores null, and applying then does nothing. Each save replaces the last one.
 */
package com.dalveren.app.apm.anr

import android.app.Activity
import android.graphics.drawable.Drawable

/** Keeps the launcher window's background so a later launch can show it at once. */
object SplashScreenHelper {
    private var cachedBackground: Drawable.ConstantState? = null

    @JvmStatic
    fun saveBackground(activity: Activity) {
        cachedBackground = activity.window.decorView.background?.constantState
    }

    @JvmStatic
    fun applyCachedBackground(activity: Activity) {
        val state = cachedBackground ?: return
        activity.window.setBackgroundDrawable(state.newDrawable(activity.resources))
    }
}
