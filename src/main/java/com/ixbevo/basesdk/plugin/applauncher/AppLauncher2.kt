package com.ixbevo.basesdk.plugin.applauncher

import android.app.Activity
import android.content.Context
import com.ixbevo.basesdk.util.Logger2
import java.lang.ref.WeakReference

object AppLauncher2 {

    fun launchApp(
        context: Context?,
        request: AppLauncherRequest?,
        onDrawerClose: (() -> Unit)?,
        callback: (AppLauncherResponse) -> Unit,
    ) {
        // A non-Activity context or a missing or blank URL fails at once, before any task is
        // posted.
        val activity = context as? Activity
        val targetUrl = request?.targetUrl
        if (activity == null || targetUrl.isNullOrBlank()) {
            callback(
                AppLauncherResponse(
                    status = 1,
                    message = "Invalid activity or targetUrl",
                    result = LaunchResult.Failed.value,
                ),
            )
            return
        }
        val launchOptions = SPPAppLaunchOptions(request?.businessName, onDrawerClose)

        // Every result except Failed is reported as success with status 0, including the fallback
        // results.
        val uniqueCallback: (LaunchResult) -> Unit = {
            val success = it != LaunchResult.Failed
            callback(
                AppLauncherResponse(
                    status = if (success) 0 else 1,
                    message = if (success) null else "Unable to launch ShopeePay App",
                    result = it.value,
                ),
            )
        }
        val appLauncher = AppLauncher.INSTANCE
        // Never true here, because blank URLs already returned above.
        if (targetUrl.isBlank()) {
            Logger2.warn("SPPAppLauncher", "launch failed: targetUrl is blank")
            appLauncher.notifyResult(uniqueCallback, LaunchResult.Failed)
        } else {
            AppLauncher.mainHandler.post(
                AppLinkLaunchTask(
                    activityReference = WeakReference(activity),
                    fallbackCallback = uniqueCallback,
                    targetUrl = targetUrl,
                    launchOptions = launchOptions,
                    appContext = activity.applicationContext,
                ),
            )
        }
    }
}
