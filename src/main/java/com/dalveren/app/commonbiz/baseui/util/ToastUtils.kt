package com.dalveren.app.commonbiz.baseui.util

import android.widget.Toast
import com.dalveren.app.infra.tracker.util.TrackerUtil

/** Short toasts on the application context. */
object ToastUtils {
    @JvmStatic
    fun show(resId: Int) {
        Toast.makeText(TrackerUtil.getContext(), resId, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun show(text: String) {
        Toast.makeText(TrackerUtil.getContext(), text, Toast.LENGTH_SHORT).show()
    }
}
