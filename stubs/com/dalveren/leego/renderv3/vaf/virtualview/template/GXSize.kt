// Stand-in for the DRE (leego) renderer's template size: a size written as a number of dp, with or
// without "px" (the template's unit), read in px of the screen.
package com.dalveren.leego.renderv3.vaf.virtualview.template

import android.content.res.Resources

class GXSize private constructor(val valueFloat: Float) {
    companion object {
        /** Throws NumberFormatException on a size that is not a number. */
        @JvmStatic
        fun create(value: String?): GXSize {
            val number = value.orEmpty().trim().removeSuffix("px").trim().toFloat()
            return GXSize(number * Resources.getSystem().displayMetrics.density)
        }
    }
}
