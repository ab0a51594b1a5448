package com.dalveren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.appsflyer.internal.interfaces.IAFz3z
import com.ixtefen.android.appkit.tools.helper.DimensionHelper
import com.dalveren.app.ui.image.editor.util.DensityUtil
import com.dalveren.perf.ShPerfA
import com.dalveren.perf.ShPerfC
import com.dalveren.vn.R

/**
 * Row of dot views, one per page. The selected dot uses selectedResId and every other dot uses
 * unselectedResId.
 */
class HorizontalIndicator constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val dotSize = DensityUtil.dpToPx(6, context)
    private val dotMargin = DimensionHelper.SMALL_SPACING
    var selectedResId = R.drawable.bg_indicator_selected
    var unselectedResId = R.drawable.bg_indicator_unselected
    /**
     * -1 means no dot is selected yet, so the first valid position passed in always repaints.
     */
    private var currentPosition = -1

    init {
        // Only the layout preview gets three dots with the second one selected.
        if (isInEditMode) {
            setCount(3)
            setCurrentPosition(1)
        }
    }

    fun setCount(count: Int) {
        // When the registered perf hook claims this call, it handles it and the body below is
        // skipped.
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(arrayOf<Any>(count), this, perfEntry, false, 5,
                        arrayOf<Class<*>>(Int::class.java), Void.TYPE)) {
            ShPerfC.perf(arrayOf<Any>(count), this, perfEntry, false, 5, arrayOf<Class<*>>(Int::class.java), Void.TYPE)
            return
        }
        // Rebuilding the dots clears currentPosition, so a later setCurrentPosition with any valid
        // index selects one of the new dots.
        removeAllViews()
        currentPosition = -1

        // A count of zero or less adds no dots.
        for (i in 1..count) {
            val dotView = View(context)
            dotView.setBackgroundResource(unselectedResId)
            val params = LayoutParams(dotSize, dotSize)
            params.setMargins(dotMargin, dotMargin, dotMargin, dotMargin)
            dotView.layoutParams = params
            addView(dotView)
        }
    }

    fun setCurrentPosition(position: Int) {
        if (ShPerfA.perf(arrayOf<Any>(position), this, perfEntry, false, 6, arrayOf<Class<*>>(Int::class.java),
                        Void.TYPE).on) return
        // Out-of-range positions are ignored, including any position before setCount has added
        // dots. Repeating the current position does no work.
        if (position < 0 || position >= childCount || position == currentPosition) {
            return
        }
        currentPosition = position
        // Every dot is repainted so the previously selected one goes back to the unselected
        // background.
        for (i in 0 until childCount) {
            val resId = if (i == currentPosition) selectedResId else unselectedResId
            getChildAt(i).setBackgroundResource(resId)
        }
    }

    companion object {
        @JvmField
        var perfEntry: IAFz3z? = null
    }
}
