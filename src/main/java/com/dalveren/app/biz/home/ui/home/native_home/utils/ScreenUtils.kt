/*
 * Reads the system resources' display metrics on each call, not any window's.
 */
package com.dalveren.app.biz.home.ui.home.native_home.utils

import android.content.res.Resources

/** The screen's size in pixels. */
object ScreenUtils {
    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels
}
