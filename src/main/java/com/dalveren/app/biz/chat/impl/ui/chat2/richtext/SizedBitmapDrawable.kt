package com.dalveren.app.biz.chat.impl.ui.chat2.richtext

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

/**
 * Reports the given display size rather than the bitmap's own pixel size.
 */
class SizedBitmapDrawable(
    resources: Resources,
    bitmap: Bitmap,
    private val widthPx: Int,
    private val heightPx: Int
) : BitmapDrawable(resources, bitmap) {
    override fun getIntrinsicWidth(): Int {
        return widthPx
    }

    override fun getIntrinsicHeight(): Int {
        return heightPx
    }
}
