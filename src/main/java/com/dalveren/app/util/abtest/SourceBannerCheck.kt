package com.dalveren.app.util.abtest

import com.appsflyer.internal.interfaces.IAFz3z
import com.appsflyer.internal.model.AFz2aModel
import com.dalveren.chat.sdk.ui.util.logException
import com.dalveren.perf.ShPerfA

/**
 * BE Config value
 * null - ephor return null
 * "" - no experiment
 * "top" - show only top banner
 * "source' - show only source product banner
 * "both" - show source product banner and top banner
 */
object SourceBannerCheck : Function0<Boolean> {

    @JvmField
    var perfEntry: IAFz3z? = null

    override fun invoke(): Boolean {
        // If the hook handles this call, its result replaces the config lookup entirely.
        val model: AFz2aModel = ShPerfA.perf(
            arrayOf<Any>(), this, perfEntry, false, 3,
            arrayOf<Class<*>>(), Boolean::class.javaObjectType
        )
        if (model.on) {
            return model.result as Boolean
        }
        return try {
            val bannerConfig = ChatStickBannerABTestUtil.getBannerConfig()
            // An empty bannerView counts as enabled, just like "source" and "both". Only "top" or
            // an unknown value turns the source banner off.
            !bannerConfig.bannerView.isNotEmpty() || bannerConfig.bannerView == "source" || bannerConfig.bannerView == "both"
        } catch (e: Throwable) {
            e.logException()
            // On any config or parse failure the source banner defaults to shown, which matches
            // the "no experiment" case.
            true
        }
    }
}
