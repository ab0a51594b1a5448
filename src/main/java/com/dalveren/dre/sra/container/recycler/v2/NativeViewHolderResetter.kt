/*
 * Cancelling comes first so that no running animator writes a property back after it is reset;
 * only then does the caller's release block run, inlined at the call site, and it sees the view
 * already at rest.
 */
package com.dalveren.dre.sra.container.recycler.v2

import android.view.View

/**
 * Puts a holder's view back to its resting state before its content is released: a running item
 * animation is cancelled and what the animator changed (alpha, translation, scale, rotation) is reset.
 */
internal object NativeViewHolderResetter {
    inline fun reset(view: View, release: () -> Unit) {
        view.animate().cancel()
        view.alpha = 1f
        view.translationX = 0f
        view.translationY = 0f
        view.scaleX = 1f
        view.scaleY = 1f
        view.rotation = 0f
        release()
    }
}
