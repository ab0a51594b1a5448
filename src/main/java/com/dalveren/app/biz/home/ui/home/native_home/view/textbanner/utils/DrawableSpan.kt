/*
 * DynamicDrawableSpan sizes and draws from the drawable's bounds, so those bounds must be set
 * before the span is laid out.
 */
package com.dalveren.app.biz.home.ui.home.native_home.view.textbanner.utils

import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan

/** A span that draws a given drawable (within its bounds) in place of its text. */
class DrawableSpan(private val drawable: Drawable, verticalAlignment: Int) : DynamicDrawableSpan(verticalAlignment) {
    override fun getDrawable(): Drawable = drawable
}
