/*
 * A Drawable that shows one of two inner drawables according to isDone, and forwards alpha and the
 * colour filter to both.
 */
package com.dalveren.app.biz.chat.impl.chat.markdown.spans

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * A task list item's check icon, [size] square: [checked] while done, else [unchecked]; [margin]
 * is the space kept after it.
 */
class ChatTaskListStateDrawable(
    val checked: Drawable?,
    val unchecked: Drawable?,
    val size: Int,
    val margin: Int
) : Drawable() {
    var isDone = false

    /**
     * When the drawable for the current state is null, draw paints nothing.
     */
    fun current(): Drawable? = if (isDone) checked else unchecked

    override fun draw(canvas: Canvas) {
        current()?.let {
            // The inner drawable is placed size by size from the bounds' top-left, whatever the
            // bounds' right and bottom edges are.
            it.setBounds(bounds.left, bounds.top, bounds.left + size, bounds.top + size)
            it.draw(canvas)
        }
    }

    override fun getIntrinsicWidth(): Int = size

    override fun getIntrinsicHeight(): Int = size

    override fun setAlpha(alpha: Int) {
        // Both inner drawables are updated, so a later switch of state keeps the same alpha.
        checked?.alpha = alpha
        unchecked?.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        checked?.colorFilter = colorFilter
        // The filter goes to both drawables for the same reason.
        unchecked?.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
