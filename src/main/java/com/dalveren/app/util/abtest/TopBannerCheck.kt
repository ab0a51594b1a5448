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
object TopBannerCheck : Function0<Boolean> {

    @JvmField
    var perfEntry: IAFz3z? = null

    override fun invoke(): Boolean {
        // The class passed is Boolean::class.javaObjectType because invoke is the boxed Function0
        // result.
        val model: AFz2aModel = ShPerfA.perf(
            arrayOf<Any>(), this, perfEntry, false, 3,
            arrayOf<Class<*>>(), Boolean::class.javaObjectType
        )
        if (model.on) {
            return model.result as Boolean
        }
        return try {
            val bannerConfig = ChatStickBannerABTestUtil.getBannerConfig()
            // Only "top" or "both" enable the top banner. Empty, "source" or an unknown value
            // disables it.
            bannerConfig.bannerView == "top" || bannerConfig.bannerView == "both"
        } catch (e: Throwable) {
            e.logException()
            // On any config or parse failure the top banner stays hidden, the opposite default to
            // SourceBannerCheck.
            false
        }
    }
}
