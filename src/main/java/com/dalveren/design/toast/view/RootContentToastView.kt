/*
 * Presents a toast as a child of the activity's own content frame, so it is drawn inside the
 * activity's layout. createView adds the inflated view and remembers it, and dismiss detaches it
 * again.
 */
package com.dalveren.design.toast.view

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dalveren.design.toast.ToastRequest

/**
 * Shows the toast inside the activity's content view, at the bottom.
 */
internal class RootContentToastView(
    request: ToastRequest,
    onDurationComplete: (Long) -> Unit
) : ToastView(request, onDurationComplete) {
    private var view: View? = null

    override fun createView(activity: Activity): View? {
        // An activity with no content view gets no toast. Nothing is stored, so a later dismiss
        // does nothing.
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return null
        val view = inflate(activity)
        // The toast wraps its content and is centred at the bottom of the content frame.
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        )
        // Raises the toast this many px above the content frame's bottom edge.
        params.bottomMargin = request.bottomMargin
        content.addView(view, params)
        this.view = view
        return view
    }

    override fun dismiss() {
        // Removes the view from whichever parent holds it now. A view that is already detached is
        // left alone.
        view?.let { (it.parent as? ViewGroup)?.removeView(it) }
        view = null
    }
}
