/*
 * Lets the parent measure as usual, then replaces one side with a value computed from the other
 * side and the ratio set by setRatio.
 */
package com.dalveren.app.biz.home.ui.home.native_home.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view that keeps a width-to-height ratio: with the ratio set, its height follows its
 * width (mode [RATIO_HEIGHT]) or its width follows its height (any other mode).
 */
open class RatioImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private var ratio = Float.NaN
    private var mode = RATIO_HEIGHT

    fun setRatio(ratio: Float, mode: Int) {
        this.ratio = ratio
        this.mode = mode
        // Asks for a new layout pass so the new ratio shows.
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // NaN, which means no ratio was ever set, or a ratio of zero or below keeps the plain
        // measurement.
        if (ratio.isNaN() || ratio <= 0f) return
        if (mode == RATIO_HEIGHT) {
            // Width 300 at ratio 1.5 gives height 200; toInt truncates, so width 301 also gives
            // 200.
            setMeasuredDimension(measuredWidth, (measuredWidth / ratio).toInt())
        } else {
            setMeasuredDimension((measuredHeight * ratio).toInt(), measuredHeight)
        }
    }

    companion object {
        const val RATIO_HEIGHT = 2
    }
}
