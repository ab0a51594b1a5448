/*
 * Captures a launch's intent and saved state at construction, so when MultiAppSwitcher calls
 * onContinue, ProxyActivity.handleIntent resumes with exactly those values.
 */
package com.dalveren.app.ui.proxy

import android.content.Intent
import android.os.Bundle
import com.dalveren.app.util.multiapps.MultiAppSwitcher

/** Carries on with the launch in ProxyActivity when the app does not switch to another app. */
class ProxyLaunchCallback(
    private val activity: ProxyActivity,
    private val intent: Intent?,
    private val savedInstanceState: Bundle?,
) : MultiAppSwitcher.Callback {
    override fun onContinue() {
        activity.handleIntent(intent, savedInstanceState)
    }
}
