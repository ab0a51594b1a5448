/*
 * Supplies the microsite prefetch check with its inputs: the remote JSON parsed into
 * MsNativePrefetch, the installed version code, React Native's minor version and a debug logger.
 * Every getter catches its own failures and falls back to null or 0, so a caller comparing
 * versions gets 0 instead of an exception.
 */
package com.dalveren.app.biz.launch.impl.ui.prefetch

import com.dalveren.app.commonbiz.baseutils.common.AppContext
import com.dalveren.app.infra.GsonProvider
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.facebook.react.modules.systeminfo.ReactNativeVersion
import com.google.gson.annotations.SerializedName
import timber.log.Timber

/**
 * The microsite native prefetch config: the remote config "ms_native_prefetch" (JSON), and the
 * running app and React Native versions it is compared with.
 */
object MicrositePrefetchConfig {
    /**
     * One Config is built on first access and then shared. It keeps no values, so each call still
     * reads fresh data.
     */
    @JvmField
    val config: Lazy<Config> = lazy { Config() }

    /**
     * Every field is nullable because Gson leaves absent keys null, and callers decide what null
     * means.
     */
    data class MsNativePrefetch(
        @SerializedName("min_na_version") val minNaVersion: Int? = null,
        @SerializedName("min_rn_version") val minRnVersion: Int? = null,
        @SerializedName("enable_native_prefetch_mod") val enableNativePrefetchMod: Boolean? = null,
        @SerializedName("enable_session_address") val enableSessionAddress: Boolean? = null,
    )

    class Config {
        /** Read each time, so a config fetched later takes effect; null when missing or invalid. */
        fun json(): MsNativePrefetch? = runCatching {
            val text = AppContext.getInstance().remoteConfig
                .getStringConfig("shopee_performance-android", "ms_native_prefetch", "")
            if (text.isNullOrBlank()) null else GsonProvider.gson().fromJson(text, MsNativePrefetch::class.java)
        }.getOrNull()

        @Suppress("DEPRECATION")
        fun appVersion(): Int = runCatching {
            val context = AppContextHolder.getInstance().context
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        }.getOrDefault(0)

        /**
         * For a 0.72 build the minor entry is 72. A missing or non-Int entry gives 0.
         */
        fun rnVersion(): Int = (ReactNativeVersion.VERSION["minor"] as? Int) ?: 0

        fun logger(message: String) {
            Timber.tag("MicrositePrefetch").d(message)
        }
    }
}
