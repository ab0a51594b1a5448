package com.ixbevo.basesdk.plugin.applauncher

import android.app.Activity
import android.content.Context
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.app.abtesting.ABTestingModule
import com.ixbevo.basesdk.BaseSdk
import com.ixbevo.basesdk.constant.HostApp
import com.ixbevo.basesdk.loading.LoadingDialogManager
import com.ixbevo.basesdk.model.Environment2
import com.ixbevo.basesdk.model.Region
import com.ixbevo.basesdk.plugin.module.PluginModuleManager
import com.ixbevo.basesdk.util.Logger2
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * Main-thread step that decides between opening the URL directly and starting the install-drawer
 * flow.
 */
class AppLinkLaunchTask(
    private val activityReference: WeakReference<Activity>,
    private val fallbackCallback: (LaunchResult) -> Unit,
    private val targetUrl: String,
    private val launchOptions: SPPAppLaunchOptions,
    private val appContext: Context,
) : Runnable {
    override fun run() {
        // The activity may be gone by the time this posted task runs; that is reported as Failed.
        val activity = AppLauncher.INSTANCE.getActivityOrNull(activityReference)
        if (activity == null) {
            AppLauncher.INSTANCE.notifyResult(fallbackCallback, LaunchResult.Failed)
            return
        }

        // The ShopeePay App drawer is only supported in the Shopee entrance
        if (BaseSdk.hostApp != HostApp.SHOPEE) {
            AppLauncher.INSTANCE.openUrl(activity, targetUrl, LaunchResult.FallbackNotApplicable, fallbackCallback)
            return
        }

        // Only App Links with the HTTPS scheme are supported
        val moduleInstance = PluginModuleManager
        val region = moduleInstance.getRegion()
        val environment = moduleInstance.getEnvironment()
        val isShopeePayAppLink = run {
            // Only HTTPS links count; any other scheme goes to plain URL handling.
            if (!targetUrl.trim().startsWith("https://", ignoreCase = true)) return@run false
            val appLinkPrefix = (when (region) {
                Region.ID -> "shopeepay.co.id"
                Region.MY -> "ixbevo.com.my"
                Region.TH -> "shopeepay.co.th"
                Region.VN -> "shopeepay.vn"
                Region.BR -> "maree.com.br"
                else -> null
            })?.let(fun(regionHost: String): List<String> {
                val envHostPrefix = when (environment) {
                    Environment2.DEV -> "dev."
                    Environment2.TEST -> "test."
                    Environment2.STAGING -> "staging."
                    Environment2.UAT -> "uat."
                    Environment2.STABLE -> "stable."
                    Environment2.LIVE -> ""
                }
                // For example, region MY in UAT gives "app.uat.ixbevo.com.my", and LIVE drops
                // the environment part.
                val linkBase = "app.$envHostPrefix$regionHost"
                return listOf(
                    "https://$linkBase/universal-link/",
                    "https://$linkBase/u/",
                )
            }) ?: emptyList()
            appLinkPrefix.any { prefix ->
                val normalizedTarget = targetUrl.trim().lowercase(Locale.US)
                var normalizedPrefix = prefix.trim().lowercase(Locale.US)
                // Empty strings never match, so an empty prefix cannot accept every URL.
                if (normalizedTarget.isEmpty() || normalizedPrefix.isEmpty()) return@any false
                normalizedPrefix = normalizedPrefix.trimEnd('/')
                // normalizedTarget 是否完全匹配或是以 prefix 开头且紧跟分隔符（/?#）
                normalizedTarget.startsWith(normalizedPrefix) &&
                    (normalizedTarget.length == normalizedPrefix.length ||
                        normalizedTarget[normalizedPrefix.length] in charArrayOf('/', '?', '#'))
            }
        }
        if (!isShopeePayAppLink) {
            Logger2.warn("SPPAppLauncher", "targetUrl is not a ShopeePay App Link, fallback to system URL handling")
            AppLauncher.INSTANCE.openUrl(activity, targetUrl, LaunchResult.FallbackNotApplicable, fallbackCallback)
            return
        }

        val baseAppPackage: String? = when (region) {
            Region.ID -> "com.ixbevo.id"
            Region.MY -> "com.ixbevo.my"
            Region.TH -> "com.beeasy.airpay"
            Region.VN -> "com.beeasy.toppay"
            Region.BR -> "com.ixbevo.br"
            else -> null
        }
        if (baseAppPackage == null) {
            Logger2.warn("SPPAppLauncher", "no ShopeePay package configured for region=$region, fallback to system URL handling")
            AppLauncher.INSTANCE.openUrl(activity, targetUrl, LaunchResult.FallbackError, fallbackCallback)
            return
        }

        val appPackageNameCandidates: List<String> = when (environment) {
            Environment2.LIVE -> listOf(baseAppPackage)
            // Non-live builds look for the internal and debug package variants, never the live
            // package.
            Environment2.STABLE, Environment2.STAGING, Environment2.UAT, Environment2.TEST, Environment2.DEV -> listOf("$baseAppPackage.internal", "$baseAppPackage.debug")
        }
        val installedPackageName = appPackageNameCandidates.filter { packageName ->
            try {
                // Any lookup exception, including a missing package, counts as not installed.
                activity.packageManager.getPackageInfo(packageName, 0)
                true
            } catch (_: Exception) {
                false
            }
        }
        if (installedPackageName.isNotEmpty()) {
            AppLauncher.INSTANCE.openUrl(activity, targetUrl, LaunchResult.AppInstalled, fallbackCallback)
            return
        }

        val tracker = LaunchTracker(targetUrl, launchOptions)
        tracker.trackOperation(null, "action_enter_spp_app_installation_flow")

        // Any error reading the experiment is treated as the drawer being off.
        val experimentValue: String? = try {
            var service = ServiceRouter.get(ABTestingModule::class.java)
            if (service == null) {
                service = ShopeeSdk.getInstance().abTestingModule
            }
            service?.getV2ExperimentValueForKey("exp_app_installation_drawer")
        } catch (throwable: Throwable) {
            null
        }
        // The drawer is shown only when the experiment value is exactly "1".
        if (experimentValue != "1") {
            AppLauncher.INSTANCE.openUrl(activity, targetUrl, LaunchResult.FallbackDisabled, fallbackCallback, tracker)
            return
        }

        LoadingDialogManager.show(activity)
        // The loading dialog is shown first on the main thread, then the slower launch work runs
        // on a background thread.
        Thread(
            LaunchTask(
                appContext,
                region,
                environment,
                targetUrl,
                activityReference,
                fallbackCallback,
                baseAppPackage,
                tracker,
                launchOptions,
            ),
        ).start()
    }
}
