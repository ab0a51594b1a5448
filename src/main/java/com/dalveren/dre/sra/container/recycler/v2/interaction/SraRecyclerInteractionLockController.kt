/*
 * One lock layer and its indicator are built once and reused. Whether the list is locked is read
 * from the layer's parent, so no separate flag can drift from the view tree. The layer is added as
 * the host's last child, so it sits above the rest and, being clickable and focusable, takes
 * touches and focus first. show can be called repeatedly and only re-shows the indicator; release
 * does nothing when unlocked.
 */
package com.dalveren.dre.sra.container.recycler.v2.interaction

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * Locks the list's interaction while an animated splice runs: a layer over the host takes every
 * touch and shows a loading indicator until the item animation starts; release removes it.
 */
internal class SraRecyclerInteractionLockController(private val host: FrameLayout) {
    private val loading = ProgressBar(host.context)
    private val lockLayer = FrameLayout(host.context).apply {
        isClickable = true
        isFocusable = true
        addView(loading, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    val isLocked: Boolean
        get() = lockLayer.parent === host

    fun show() {
        loading.visibility = View.VISIBLE
        if (!isLocked) {
            host.addView(lockLayer, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }
    }

    /** The indicator goes; the lock stays until release. */
    fun hideLoading() {
        loading.visibility = View.GONE
    }

    fun release() {
        if (isLocked) host.removeView(lockLayer)
    }
}
