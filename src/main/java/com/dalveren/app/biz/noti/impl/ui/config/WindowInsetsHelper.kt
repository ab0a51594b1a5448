package com.dalveren.app.biz.noti.impl.ui.config

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat

object WindowInsetsHelper {
fun applyWindowInsets(
    activity: android.app.Activity,
    topView: android.view.View,
    bottomView: android.view.View,
) {
    // Only on API 35 and above is the controller told to change its bar appearance.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM) {
        WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars = false
    }
    // Original paddings are captured once so insets are added to them rather than stacking on each
    // pass.
    val topInit = intArrayOf(topView.paddingLeft, topView.paddingTop, topView.paddingRight)
    val bottomInit = intArrayOf(bottomView.paddingLeft, bottomView.paddingRight, bottomView.paddingBottom)
    // The listener sits on the parent, so topView must have a View parent or the cast throws.
    ViewCompat.setOnApplyWindowInsetsListener(
        topView.parent as android.view.View,
        InsetsPaddingListener(topView, topInit, bottomView, bottomInit),
    )
}
}
