/*
 * pxToDp divides by the system density and rounds, e.g. 30px at density 3 gives 10; dpToPx
 * multiplies without rounding.
 */
package com.ixtefen.android.appkit.tools

import android.content.res.Resources

/** Converts between pixels and dp at the screen's density. */
object DisplayUtil {
    @JvmStatic
    fun pxToDp(px: Int): Int = Math.round(px / Resources.getSystem().displayMetrics.density)

    @JvmStatic
    fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
}
