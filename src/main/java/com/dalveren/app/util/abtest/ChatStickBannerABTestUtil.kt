package com.dalveren.app.util.abtest

import androidx.annotation.Keep
import com.appsflyer.internal.interfaces.IAFz3z
import com.appsflyer.internal.model.AFz2aModel
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.web.WebRegister
import com.dalveren.perf.ShPerfA
import com.dalveren.perf.ShPerfC

/**
 * BE Config value
 * null - ephor return null
 * "" - no experiment
 * "top" - show only top banner
 * "source' - show only source product banner
 * "both" - show source product banner and top banner
 */
object ChatStickBannerABTestUtil {

    @JvmField
    var perfEntry: IAFz3z? = null

    @Keep
    data class BannerConfig(
        @SerializedName("banner_view") var bannerView: String = ""
    ) {
        companion object {
            @JvmField
            var perfEntry: IAFz3z? = null
        }
    }

    /**
     * The lazy value reads the config once per process. A later change to the experiment config is
     * not seen until the process restarts.
     */
    @JvmField
    val topBannerFlag = lazy(TopBannerCheck)

    @JvmField
    val sourceBannerFlag = lazy(SourceBannerCheck)

    fun isTopBannerEnabled(): Boolean {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(
                arrayOf<Any>(), this, perfEntry, false, 5,
                arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType
            )
        ) {
            return ShPerfC.perf(
                arrayOf<Any>(), this, perfEntry, false, 5,
                arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType
            ) as Boolean
        }
        // topBannerFlag is a Lazy<Boolean>, so the value is fixed after its first read. If the
        // hook is active, the lazy value is never touched.
        return topBannerFlag.value as Boolean
    }

    internal fun getBannerConfig(): BannerConfig {
        val model: AFz2aModel = ShPerfA.perf(
            arrayOf<Any>(), this, perfEntry, false, 3,
            arrayOf<Class<*>>(), BannerConfig::class.java
        )
        if (model.on) {
            return model.result as BannerConfig
        }
        // The config is read under the "chatroom_top_banner_app" key, which means a missing
        // experiment gives a null config string.
        val config = ShopeeApplication.get().appComponent.experimentConfigStore().getConfig("chatroom_top_banner_app")
        // Gson returns null for null or empty JSON, and the elvis operator then gives a default
        // config whose bannerView is "". That default counts as "no experiment" in both checks.
        return WebRegister.GSON.fromJson<BannerConfig>(
            config,
            object : TypeToken<BannerConfig>() {}.type
        ) ?: BannerConfig()
    }
}
