/*
 * Detaches a one-shot pre-draw listener, then runs a callback unless the activity is finishing.
 */
package com.dalveren.app.apm.anr

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver

/**
 * Runs after the first pre-draw pass: removes the pre-draw [listener] (from [observer] while it is
 * alive, else from the decor view's current observer) and then runs [func].
 */
class PreDrawRunnable(
    private val observer: ViewTreeObserver,
    private val listener: ViewTreeObserver.OnPreDrawListener,
    private val decorView: View,
    private val activity: Activity,
    private val func: () -> Unit,
) : Runnable {
    override fun run() {
        // A ViewTreeObserver that is no longer alive throws IllegalStateException on removal, so
        // the decor view's current observer is used instead.
        if (observer.isAlive) {
            observer.removeOnPreDrawListener(listener)
        } else {
            decorView.viewTreeObserver.removeOnPreDrawListener(listener)
        }
        // A finishing activity skips func, but the listener has already been removed above.
        if (!activity.isFinishing) func()
    }
}
