/*
 * Scales dp by the display density and rounds to the nearest pixel: 10 dp at density 2.75 gives 28
 * px.
 */
package com.dalveren.app.ui.image.editor.util

import android.content.Context

/** Density-independent pixels to pixels on the screen of [context]. */
object DensityUtil {
    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Int =
        Math.round(dp * context.resources.displayMetrics.density)
}
