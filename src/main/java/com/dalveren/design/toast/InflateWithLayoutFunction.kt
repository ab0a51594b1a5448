package com.dalveren.design.toast

import android.app.Activity
import android.view.View

/**
 * Inflates a toast from a caller-chosen layout, which must contain iconIv and msgTv views.
 */
internal class InflateWithLayoutFunction(private val receiver: ToastManager) : (Activity, String, Int?, Int) -> View {
    override fun invoke(activity: Activity, msg: String, iconResId: Int?, layoutResId: Int): View {
        return receiver.inflateWithLayoutResId(activity, msg, iconResId, layoutResId)
    }
}
