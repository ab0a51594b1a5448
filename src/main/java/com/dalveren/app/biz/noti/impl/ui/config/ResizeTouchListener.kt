package com.dalveren.app.biz.noti.impl.ui.config

import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import kotlin.jvm.internal.Ref

/**
 * Resizes the edit field by dragging, keeping its height within minHeight and maxHeight.
 */
class ResizeTouchListener(
    private val startY: Ref.FloatRef,
    private val startHeight: Ref.IntRef,
    private val editField: EditText,
    private val minHeight: Int,
    private val maxHeight: Int,
) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startY.element = event.rawY
                // Records the start point so each move is measured from the touch-down, not the
                // last move.
                startHeight.element = editField.height
                // Stops a scrolling parent from taking over the drag.
                v.parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val nextHeight = startHeight.element + (event.rawY - startY.element).toInt()
                val clamped = nextHeight.coerceIn(minHeight, maxHeight)
                // Setting both bounds to one value fixes the height to it.
                editField.minHeight = clamped
                editField.maxHeight = clamped
            }
        }

        // Consumes every event so the view keeps receiving the whole gesture.
        return true
    }
}
