/*
 * Base of the two toast presenters. Subclasses build and remove the on-screen view, while this
 * class inflates the content and, through DurationTimeoutTask, ends a showing.
 */
package com.dalveren.design.toast.view

import android.app.Activity
import android.view.View
import com.dalveren.design.toast.ToastRequest

/**
 * One queued toast on screen. When its duration ends the view is dismissed and the listener is
 * told the start time it was shown with.
 */
internal abstract class ToastView(
    val request: ToastRequest,
    private val onDurationComplete: (Long) -> Unit
) {
    abstract fun createView(activity: Activity): View?

    abstract fun dismiss()

    protected fun inflate(activity: Activity): View {
        val inflater = request.inflatePredicate
        // The request's newer inflater, which also gets the layout resource, is tried first. When
        // it is absent or returns null, the older one builds the view from the message and icon
        // only.
        return inflater?.invoke(activity, request.msg, request.iconResId, request.layoutResId)
            ?: request.oldInflatePredicate(activity, request.msg, request.iconResId)
    }

    /**
     * The start time is fixed when the task is made, not read when the task runs.
     */
    inner class DurationTimeoutTask(private val startTimeMillis: Long) : Runnable {
        override fun run() {
            dismiss()
            onDurationComplete(startTimeMillis)
        }
    }
}
