/*
 * Clips a frame's height to a share of its measured content so that a DRE component can unfold
 * from the top. Listeners move the share along with an animator and report the animation's end to
 * the partial.
 */
package com.dalveren.app.biz.chat.impl.ui.chat.cell

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.widget.FrameLayout
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.markdown.partial.DREMarkdownPartial

/**
 * Shows the top [revealProgress] share (0 to 1) of its content: a DRE component of a markdown
 * reply opens downwards as its [revealAnimator] runs.
 */
class RevealAnimationLayout(context: Context) : FrameLayout(context) {

    var revealAnimator: ValueAnimator? = null
    /**
     * The share starts at 1, so a layout with no animation shows its full content.
     */
    var revealProgress = 1f

    /** The full height of the content, as last measured. */
    var contentHeight = 0
        private set

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        contentHeight = measuredHeight
        // Children are measured at full size first, and then the reported height is cut. For
        // example, content of 200 px at progress 0.5 reports 100 px, and the product is truncated
        // toward zero.
        setMeasuredDimension(measuredWidth, (contentHeight * revealProgress).toInt())
    }
}

/** Ends the reveal of [partial] when its animation ends. */
class RevealStartListener(private val partial: DREMarkdownPartial) {
    fun onRevealEnd() = partial.markRevealAnimationEnded()
}

/** Moves the layout's reveal on with the animation. */
class RevealUpdateListener(private val layout: RevealAnimationLayout) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The cast needs a float animator such as one from ValueAnimator.ofFloat. requestLayout
        // then runs onMeasure again with the new share.
        layout.revealProgress = animation.animatedValue as Float
        layout.requestLayout()
    }
}

/** Tells [listener] when the reveal ends or is cancelled. */
class RevealEndListener(private val listener: RevealStartListener) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        listener.onRevealEnd()
    }
}
