/*
 * Gives link handling one hook for the floating back button; handle answers false for every
 * activity and link, so callers always carry on.
 */
package com.dalveren.app.ui.floatingback

import android.app.Activity
import android.net.Uri

/**
 * The floating "back" button that returns the user to the app that opened a link. A link only for
 * that button is consumed here; no such link is defined in this build, so every link goes on.
 */
object FloatingBackHandler {
    @JvmStatic
    fun handle(activity: Activity, uri: Uri): Boolean = false
}
