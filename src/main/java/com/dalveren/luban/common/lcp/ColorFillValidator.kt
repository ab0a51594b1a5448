/*
 * When run, it finds the LCP listener registered for the activity by the activity's identity hash
 * and ends that listener's session with the reason "input". It does nothing if the activity has
 * been collected or has no registered listener.
 */
package com.dalveren.luban.common.lcp

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Runs after the first text input on a page (see LcpEditTextWatcher): input ends the page's LCP
 * session. The session's last frame tells whether the page had painted content by then or still
 * showed only the window's color fill, in which case the session is abandoned.
 */
class ColorFillValidator(activity: Activity) : Runnable {
    /**
     * Held weakly, so a queued validator does not keep a finished activity alive.
     */
    private val activityRef = WeakReference(activity)

    override fun run() {
        val activity = activityRef.get() ?: return
        LcpListenerRegistry.get(System.identityHashCode(activity))?.end("input")
    }
}
