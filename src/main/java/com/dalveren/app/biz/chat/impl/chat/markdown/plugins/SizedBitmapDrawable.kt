/*
 * The width and height are read from the shared Ref holders at each call, so whoever holds those
 * refs can change the reported size after the drawable is built.
 */
package com.dalveren.app.biz.chat.impl.chat.markdown.plugins

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import kotlin.jvm.internal.Ref

/**
 * A loaded markdown image drawn at the size worked out for it ([width] by [height] pixels), which
 * is also its intrinsic size.
 */
class SizedBitmapDrawable(
    bitmap: Bitmap,
    private val width: Ref.IntRef,
    private val height: Ref.IntRef,
    resources: Resources
) : BitmapDrawable(resources, bitmap) {
    /**
     * A change made to width.element shows up here with no need to create a new drawable.
     */
    override fun getIntrinsicWidth(): Int = width.element

    override fun getIntrinsicHeight(): Int = height.element
}
