package com.dalveren.dre.sra.container.recycler.v2

import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout

import com.dalveren.leego.renderv3.view.ItemContainer

class SraRecyclerFloatOverlayFrame(
    context: Context,
    val content: ItemContainer
) : FrameLayout(context) {

    var floatEnabled: Boolean = false
    var onDragged: ((Rect) -> Unit)? = null

    /**
     * Uses the platform touch slop so drags begin at the same distance as other scrolling views.
     */
    private val controller = SraRecyclerFloatDragController(ViewConfiguration.get(context).scaledTouchSlop)

    init {
        addView(content, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    private fun bounds(): SraRecyclerFloatDragController.Bounds {
        return SraRecyclerFloatDragController.Bounds(left, top, right, bottom)
    }

    /**
     * Uses raw screen coordinates minus the parent's on-screen origin, because the frame moves
     * during the drag and its own local coordinates would shift under the finger.
     */
    private fun localPoint(event: MotionEvent, parent: View): Pair<Int, Int> {
        val hostLocation = IntArray(2)
        parent.getLocationOnScreen(hostLocation)
        return event.rawX.toInt() - hostLocation[0] to event.rawY.toInt() - hostLocation[1]
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!floatEnabled) return false
        val parent = parent as? View ?: return false
        return when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val (x, y) = localPoint(ev, parent)
                controller.down(bounds(), x, y)
                // Stops ancestors such as the RecyclerView from taking the gesture while a drag
                // might begin.
                this.parent?.requestDisallowInterceptTouchEvent(true)
                // Down is not intercepted, so children still get taps; interception begins only
                // once a move passes the slop.
                false
            }

            MotionEvent.ACTION_MOVE -> {
                val (x, y) = localPoint(ev, parent)
                controller.move(x, y, parent.height) != null
            }

            else -> false
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!floatEnabled) return false
        val parent = parent as? View ?: return false
        val nextBounds = when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                val (x, y) = localPoint(event, parent)
                controller.move(x, y, parent.height)
            }

            // Up and Cancel both release the parent's interception and snap the item to an edge.
            MotionEvent.ACTION_UP -> {
                requestDisallowInterceptTouchEvent(false)
                controller.finish(bounds(), parent.width)
            }

            MotionEvent.ACTION_CANCEL -> {
                requestDisallowInterceptTouchEvent(false)
                controller.finish(bounds(), parent.width)
            }

            else -> null
        }
        nextBounds?.let {
            val rect = Rect(it.left, it.top, it.right, it.bottom)
            // Lays the frame out directly at the new bounds and reports them, so the owner can
            // keep them across the next layout pass.
            layout(rect.left, rect.top, rect.right, rect.bottom)
            onDragged?.invoke(rect)
        }
        // Consumes every event while floating is enabled, so the gesture stays with this frame
        // after interception.
        return true
    }
}
