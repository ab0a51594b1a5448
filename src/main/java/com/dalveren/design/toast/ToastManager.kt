package com.dalveren.design.toast

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.dalveren.app.remoteconfig.stability.StabilityConfigProvider
import com.dalveren.design.toast.view.DialogToastView
import com.dalveren.design.toast.view.RootContentToastView
import com.dalveren.design.toast.view.ToastView
import com.dalveren.monitor.trace.TraceMonitor
import com.dalveren.vn.R
import java.lang.ref.WeakReference
import java.util.Queue

internal class ToastManager private constructor() {
    internal val requestQueue: Queue<ToastRequest> by lazy { java.util.ArrayDeque<ToastRequest>() }

    companion object {
        val instance = ToastManager()
        val activityState = ActivityStateTracker()
        val lazyHelper: Application.ActivityLifecycleCallbacks by lazy { ToastLifecycleCallbacks() }
        val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

        var displayState = DisplayState.NOT_SHOWING
        var currentView: ToastView? = null
        var currentActivityRef: WeakReference<Activity>? = null

        var currentToast: Toast? = null

        // 记录弹出 currentToast 的 Activity 引用
        var toastActivityRef: WeakReference<Activity>? = null
        var sticky = false
        var dismissing = false

        var defaultViewType = ToastViewType.DIALOG

        /**
         * Runs when a shown toast's timer ends. The head of the queue is removed only if its start
         * time matches, so a timer from a replaced toast does nothing.
         */
        private fun onToastDurationComplete(
            receiver: ToastManager,
            startTimeMillis: Long
        ) {
            // Set when a skippable toast was dismissed early; that toast's request was already
            // removed, so a timeout that does not match the head is swallowed.
            if (dismissing) {
                dismissing = false
                if (receiver.requestQueue.peek()?.startTimeMillis != startTimeMillis) {
                    return
                }
            }
            if (receiver.requestQueue.isEmpty()) {
                return
            }
            val next = receiver.requestQueue.peek() ?: return
            if (next.startTimeMillis != startTimeMillis) {
                return
            }
            currentView = null
            currentActivityRef = null
            receiver.requestQueue.remove()

            displayState = DisplayState.NOT_SHOWING
            mainHandler.post(ShowNextAfterCompleteTask())
        }
    }

    private class DurationCompleteListener(
        private val receiver: ToastManager
    ) : (Long) -> Unit {
        override fun invoke(startTimeMillis: Long) {
            onToastDurationComplete(receiver, startTimeMillis)
        }
    }

    private class DurationCompleteCallback(
        private val receiver: ToastManager
    ) : (Long) -> Unit {
        override fun invoke(startTimeMillis: Long) {
            onToastDurationComplete(receiver, startTimeMillis)
        }
    }

    @SuppressLint("InflateParams")
    internal fun inflateWithLayoutResId(activity: Activity, message: String, iconResId: Int?, layoutResId: Int): View {
        val layoutInflater = activity.layoutInflater
        // No parent is passed, since the view is placed in a toast window or dialog, not in the
        // activity's layout.
        val view = layoutInflater.inflate(layoutResId, null)
        val iconIv: ImageView = view.findViewById(R.id.iconIv)!!
        // The icon view is hidden when there is no icon, so a reused layout shows no stale image.
        iconIv.visibility = if (iconResId == null) View.GONE else View.VISIBLE
        if (iconResId != null) {
            iconIv.setImageResource(iconResId)
        }
        val messageTv: TextView = view.findViewById(R.id.msgTv)!!
        messageTv.text = message
        return view
    }

    internal class ToastLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            TraceMonitor.start("onActivityCreated", "com/dalveren/design/toast/ToastManager\$activityLifecycleCallbacks\$2\$1", "lifecycle")
            activityState.onActivityCreated(activity, savedInstanceState)
            TraceMonitor.end("onActivityCreated", "com/dalveren/design/toast/ToastManager\$activityLifecycleCallbacks\$2\$1", "lifecycle")
        }

        override fun onActivityDestroyed(activity: Activity) {
            activityState.onActivityDestroyed(activity)
        }

        override fun onActivityPaused(activity: Activity) {
            val tracker = activityState
            tracker.activityEntries[activity]?.let {
                it.state = ActivityStateTracker.ActivityStatus.PAUSED
            }

            tracker.refresh()
        }

        override fun onActivityResumed(activity: Activity) {
            TraceMonitor.start("onActivityResumed", "com/dalveren/design/toast/ToastManager\$activityLifecycleCallbacks\$2\$1", "lifecycle")
            activity.toString()
            val tracker = activityState
            // Resuming the activity already tracked as current does not restart the queue.
            if (tracker.currentActivity == activity) {
                TraceMonitor.end("onActivityResumed", "com/dalveren/design/toast/ToastManager\$activityLifecycleCallbacks\$2\$1", "lifecycle")
                return
            }
            tracker.activityEntries[activity]?.let {
                it.state = ActivityStateTracker.ActivityStatus.RESUMED
            }
            tracker.refresh()

            // Resets the state so the posted task can show the pending toast on the newly resumed
            // activity.
            displayState = DisplayState.NOT_SHOWING
            mainHandler.post(ResumeToastTask())
            TraceMonitor.end("onActivityResumed", "com/dalveren/design/toast/ToastManager\$activityLifecycleCallbacks\$2\$1", "lifecycle")
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityStarted(activity: Activity) {
            TraceMonitor.start("onActivityStarted", "com/dalveren/design/toast/ToastManager\$activityLifecycleCallbacks\$2\$1", "lifecycle")
            val tracker = activityState
            tracker.onActivityStarted(activity)
            activity.toString()
            displayState = DisplayState.NOT_SHOWING
            mainHandler.post(StartToastTask())
            TraceMonitor.end("onActivityStarted", "com/dalveren/design/toast/ToastManager\$activityLifecycleCallbacks\$2\$1", "lifecycle")
        }

        override fun onActivityStopped(activity: Activity) {
            activity.toString()
            // The remote flag chooses between two cleanups; any failure reading it falls back to
            // the older path.
            var fixToastManagerMemLeak = false
            try {
                val config = StabilityConfigProvider.getInstance()
                val value = config.getString("app_performance.fix_toast_manager_mem_leak_issues", "false")
                fixToastManagerMemLeak = value == "true"
            } catch (e: Throwable) {
                fixToastManagerMemLeak = false
            }
            if (fixToastManagerMemLeak) {
                currentToast?.let {
                    val toastActivity = toastActivityRef?.get()
                    // A toast owned by another live activity is kept, so stopping a background
                    // activity does not cancel a toast shown elsewhere.
                    if (toastActivity != null && toastActivity != activity) {
                        // 未被消费的 Toast 不移除
                    } else {
                        // Each step is guarded on its own so a failing cancel still lets the view
                        // be cleared and the references dropped.
                        try {
                            it.cancel()
                        } catch (e: Exception) {
                        }
                        try {
                            it.view = null
                        } catch (e: Exception) {
                        }
                        currentToast = null
                        toastActivityRef = null
                    }
                }
                // 通过调用 toastView.dismiss() 来清理资源
                currentView?.let {
                    val toastActivity = currentActivityRef?.get()
                    if (toastActivity != null && toastActivity != activity) {
                        // 未被消费的 ToastView 不移除
                    } else {
                        it.dismiss()
                        currentView = null
                        currentActivityRef = null
                        currentActivityRef = null
                        displayState = DisplayState.NOT_SHOWING
                    }
                }
            } else {
                // The older path clears only when the stopping activity is the current one,
                // whatever activity showed the toast.
                if (activityState.currentActivity == activity) {
                    currentView?.dismiss()
                    currentView = null
                    currentActivityRef = null
                    currentToast?.cancel()
                    currentToast = null
                    toastActivityRef = null
                }
            }
            // The tracker is updated last so the currentActivity check above still sees the
            // activity being stopped.
            activityState.onActivityStopped(activity)
        }
    }

    /**
     * Shows the head of the queue. A request stays in the queue while shown and is removed when
     * its duration ends or when it is skipped.
     */
    fun showNextToast() {
        if (this.requestQueue.isEmpty()) {
            return
        }
        val sticky = currentView?.request?.isSkippable ?: false
        // A non-skippable toast on screen blocks the queue; a skippable one is dismissed and its
        // request removed at once.
        if (displayState == DisplayState.SHOWING) {
            if (sticky) {
                currentView?.dismiss()
                dismissing = true
                this.requestQueue.remove()
            } else {
                return
            }
        }
        if (!sticky) {
            currentView?.dismiss()
            currentView = null
            currentActivityRef = null
        }
        val request: ToastRequest = this.requestQueue.peek() ?: return
        val currentDuration = System.currentTimeMillis() - request.startTimeMillis
        // A shown request whose elapsed time is over half its durationMillis is dropped instead of
        // being shown again. For durationMillis 40000, after 20001 ms it is dropped.
        val tooLong = request.startTimeMillis != -1L &&
            currentDuration > request.durationMillis / 2
        if (tooLong ||
            System.currentTimeMillis() > request.createdTimeMillis + request.expireTimeMillis
        ) {
            this.requestQueue.remove()
            mainHandler.post(RemoveRequestTask())
            return
        }
        // With no current activity the request stays queued until a lifecycle callback posts
        // another attempt.
        val currentActivity: Activity = activityState.currentActivity ?: return

        val finalType = request.toastViewType ?: defaultViewType
        val toastView = when (finalType) {
            ToastViewType.ROOT_CONTENT -> RootContentToastView(request, DurationCompleteCallback(this))
            ToastViewType.DIALOG -> DialogToastView(request, DurationCompleteListener(this))
        }
        val view = toastView.createView(currentActivity) ?: return
        // Mark when the toast starts and schedule the end of its duration
        val startTimeMillis = System.currentTimeMillis()
        toastView.request.startTimeMillis = startTimeMillis
        view.postDelayed(toastView.DurationTimeoutTask(startTimeMillis), toastView.request.durationMillis)
        currentView = toastView
        currentActivityRef = null
        currentActivityRef = WeakReference(currentActivity)
        displayState = DisplayState.SHOWING
    }
}
