package com.dalveren.design.toast

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import com.dalveren.vn.R
import java.lang.ref.WeakReference

/**
 * Builds one toast for a message and optional icon; a null message makes every display call return
 * without showing or queueing anything.
 */
class ToastBuilder @JvmOverloads internal constructor(
    private val message: String?,
    private val iconResId: Int? = null,
    private val defaultInflater: (Activity, String, Int?) -> View = InflateFunction(ToastManager.instance)
) {
    private var layoutResId = R.layout.sp_design_common_toast
    private var customInflater: ((Activity, String, Int?, Int) -> View)? = null

    internal constructor(message: String, iconResId: Int?, layoutResId: Int) : this(message, iconResId) {
        this.layoutResId = layoutResId
        customInflater = InflateWithLayoutFunction(ToastManager.instance)
    }

    private class InflateFunction(private val receiver: ToastManager) : (Activity, String, Int?) -> View {
        override fun invoke(activity: Activity, msg: String, iconResId: Int?): View {
            return receiver.inflateWithLayoutResId(activity, msg, iconResId, R.layout.sp_design_common_toast)
        }
    }

    // Duration type 1 lasts 4s, 2 lasts 3s, anything else 2s
    private fun durationMillisOf(durationType: Int): Long = when (durationType) {
        1 -> 4000L
        2 -> 3000L
        else -> 2000L
    }

    fun show() {
        showWithDefaults()
    }

    /**
     * Default expiry is ten times the base duration, e.g. type 1 gives 4000 * 10 = 40000 ms before
     * a queued request is dropped unshown.
     */
    fun showWithDefaults(
        durationType: Int = 0,
        durationMillis: Long = durationMillisOf(durationType) * 10,
        toastViewType: ToastViewType? = null
    ) {
        display(durationType, durationMillis, toastViewType, Gravity.FILL_HORIZONTAL, 0, false)
    }

    fun display(
        durationType: Int,
        durationMillis: Long,
        toastViewType: ToastViewType?,
        gravity: Int,
        bottomMargin: Int,
        skippable: Boolean
    ) {
        val msg = message ?: return

        // With notifications enabled a system Toast is shown at once; otherwise the request goes
        // through the in-app queue run by ToastManager.
        val applicationContext = ToastManager.activityState.currentActivity?.applicationContext
        if (applicationContext != null &&
            NotificationManagerCompat.from(applicationContext).areNotificationsEnabled()
        ) {
            val currentActivity = ToastManager.activityState.currentActivity ?: return
            val sticky = ToastManager.sticky
            var currentToast = ToastManager.currentToast
            // Only a toast shown as skippable is cancelled before the next one; a non-skippable
            // system toast is left to finish.
            if (sticky && currentToast != null) {
                currentToast.cancel()
            }
            currentToast = Toast(applicationContext)
            val iconResId = this.iconResId
            val customInflater = this.customInflater
            // The custom inflater is set only by the layout-id constructor, so a non-null value
            // means layoutResId was chosen by the caller.
            val view = if (customInflater != null) {
                customInflater(
                    currentActivity,
                    msg,
                    this.iconResId,
                    layoutResId
                )
            } else {
                defaultInflater(currentActivity, msg, iconResId)
            }
            currentToast.view = view
            // The system Toast only knows long or short, so type 1 maps to LENGTH_LONG and every
            // other type to LENGTH_SHORT.
            currentToast.duration = if (durationType == 1) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
            currentToast.setGravity(gravity, 0, bottomMargin)
            currentToast.show()
            ToastManager.currentToast = currentToast
            ToastManager.toastActivityRef = null
            // Records the showing activity so onActivityStopped can tell whether this toast
            // belongs to the activity being stopped.
            ToastManager.toastActivityRef = WeakReference(currentActivity)
            // The skippable flag is stored for the next toast, which reads it to decide whether to
            // cancel this one.
            ToastManager.sticky = skippable
        } else {
            val startDuration = durationMillisOf(durationType)
            // startTimeMillis -1 marks a request not yet shown, so showNextToast does not treat it
            // as too long; durationMillis here is the expiry value.
            val request = ToastRequest(
                -1,
                startDuration,
                msg,
                this.layoutResId,
                bottomMargin,
                skippable,
                iconResId, defaultInflater, customInflater, durationMillis, toastViewType
            )
            ToastManager.instance.requestQueue.add(request)
            ToastManager.mainHandler.post(ShowNextToastTask())
        }
    }
}
