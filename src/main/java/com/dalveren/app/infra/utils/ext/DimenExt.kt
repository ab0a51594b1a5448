/*
 * Converts dp with the system-wide density, e.g. 3 dp at density 2.75 is 8.25, rounded to 8.
 */
package com.dalveren.app.infra.utils.ext

import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * dp to pixel conversion with the system display density.
 */
object DimenExt {
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

    @JvmStatic
    fun dp(dp: Int): Int = dpToPx(dp)
}
