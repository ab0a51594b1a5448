// Stand-in for the DRE (leego) renderer's screen utility, an outside engine: the screen density.
package com.dalveren.leego.utils

import android.content.Context

object ScreenUtils {
    @JvmStatic
    fun getScreenDensity(context: Context): Float = context.resources.displayMetrics.density
}
