package com.dalveren.dre.sra.container.recycler.v2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

import androidx.recyclerview.widget.RecyclerView

// Cleans up after a remove animation and reports it to the item animator.
internal class SraRecyclerItemAnimatorStartRemoveClosure(
    private val view: View,
    private val animator: SraRecyclerItemAnimator,
    private val holder: RecyclerView.ViewHolder,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // Detach this listener first so a later animation on the same view does not run this
        // cleanup again.
        view.animate().setListener(null)
        animator.resetView(view)
        animator.runningRemovals.remove(holder)
        animator.dispatchRemoveFinished(holder)
        // Runs after the removal is reported, so the animator sees this holder already gone from
        // the running removals.
        animator.dispatchFinishedWhenDone()
    }
}
