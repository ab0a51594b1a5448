/*
 * Rounds to the nearest pixel: 10 dp at density 2.625 is 26.25, giving 26 px; a negative dp gives
 * a negative px.
 */
package com.dalveren.design.ext

import android.content.Context
import kotlin.math.roundToInt

/**
 * dp to pixel conversion with the given context's display density.
 */
object DimensionExt {
    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Int = (dp * context.resources.displayMetrics.density).roundToInt()
}
