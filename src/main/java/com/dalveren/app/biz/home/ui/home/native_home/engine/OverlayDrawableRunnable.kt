package com.dalveren.app.biz.home.ui.home.native_home.engine

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import androidx.recyclerview.widget.RecyclerView

import kotlin.jvm.internal.Ref

/**
 * top and bottom are read when run, so their values may change after construction.
 */
class OverlayDrawableRunnable(
    val recyclerView: RecyclerView,
    val bitmap: Bitmap,
    val top: Ref.IntRef,
    val right: Int,
    val bottom: Ref.IntRef,
    val callback: (List<Drawable>) -> Unit
) : Runnable {
    override fun run() {
        val drawable = BitmapDrawable(recyclerView.resources, bitmap).also {
            it.bounds = Rect(
                0, top.element,
                right, bottom.element
            )
        }
        // The drawable is added to the overlay before the callback, so callers receive a drawable
        // already shown.
        recyclerView.overlay.add(drawable)
        callback.invoke(listOf(drawable))
    }
}
