/*
 * Holds process-wide launch state in plain static fields that any caller may change. It also reads
 * two remote switches from the task config, each off when its key is absent.
 */
package com.dalveren.app.ui.proxy.opt.conf

import android.app.Activity
import android.content.Intent
import com.dalveren.app.activity.stack.model.ActivityStackType
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.shopeetask.ShopeeTaskConfig

/** Settings and state of deep-link routing for the current launch. */
object DeepLinkConfig {
    @JvmField
    var parsedData: Any? = null

    @JvmField
    var targetPageType: ActivityStackType = ActivityStackType.UNDEFINED

    @JvmField
    var useOptRouter: Boolean = false

    @JvmField
    var launchedByDeepLink: Boolean = false

    private fun config() = ShopeeTaskConfig.getInstance(ShopeeApplication.get())

    fun isForceLcpEnabled(): Boolean = config().getBoolean("deeplink_force_lcp_enable", false)

    fun isOptEnabled(): Boolean = config().getBoolean("deeplink_opt_router_enable", false)

    /** The optimised router needs a link to route. */
    fun isOptSupported(): Boolean = true

    /**
     * True for a launch that goes straight to DeepLinkRouter: one that carries no link at all (no
     * intent, or neither data nor an NFC tag), such as a plain start from the launcher.
     */
    fun handleSpecialDeepLink(intent: Intent?): Boolean =
        intent == null || (intent.data == null && !intent.hasExtra("android.nfc.extra.TAG"))

    /**
     * Saves its result in useOptRouter, so the field reflects the last call. An intent with data
     * gives true here and false from handleSpecialDeepLink; an NFC-tag intent without data gives
     * false from both.
     */
    fun shouldUseOptRouter(intent: Intent?, activity: Activity): Boolean {
        useOptRouter = intent?.data != null
        return useOptRouter
    }

    fun markLaunchedByDeepLink() {
        // Once set, launchedByDeepLink stays true; nothing here resets it.
        launchedByDeepLink = true
    }
}
