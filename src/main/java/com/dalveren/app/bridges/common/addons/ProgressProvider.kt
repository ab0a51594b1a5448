package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.progress.ProgressAddon
import com.dalveren.app.bridges.rn.progress.ProgressBridge
import com.dalveren.app.commonbiz.baseui.ui.common.LoadingDialog
import com.dalveren.react.sdk.activity.ReactActivityProvider
import com.dalveren.react.sdk.bridge.modules.ui.progress.ProgressModule

/**
 * Hands out the bridges part's progress module: one loading dialog over the page's activity
 * (the React context while no activity is in front).
 */
class ProgressProvider : ProgressAddon() {
    fun createProgressModule(activityProvider: ReactActivityProvider): ProgressModule {
        return ProgressBridge(
            activityProvider,
            LoadingDialog(activityProvider.activity ?: activityProvider.reactContext)
        )
    }
}
