// Stands for the live plugin's manager (not in the tree): the live service is the one in the
// service router, the application the one the launch helper was given; its settings are plain
// switches that the plugin's remote config would set (all off, no rebound gap, no test version).
package com.dalveren.live.livewrapper

import android.app.Application
import com.dalveren.live.livewrapper.provider.LiveWrapperLaunchHelper
import com.dalveren.live.livewrapper.servicerouter.LiveServiceRouter
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

object LiveWrapperManager {
    class LiveConfig {
        @JvmField val deferPreInit = AtomicBoolean(false)
        @JvmField val enableFeedActivityPreload = AtomicBoolean(false)
        @JvmField val enableIntentWithLastNavAndPush = AtomicBoolean(false)
        @JvmField val enterLiveStreamingInFeedWithNoPreInit = AtomicBoolean(false)
        @JvmField val liveReboundGap = AtomicLong(-1L)
        @JvmField val testVersion = AtomicReference<String?>(null)
        @JvmField val preBuildResets = mutableListOf<String>()

        fun resetPreBuild(rebuild: Boolean) {
        }

        fun markPreBuildReset(reason: String) {
            preBuildResets.add(reason)
        }
    }

    class AutoLandingSwitches {
        @JvmField val checkHomeFirstCreate = AtomicBoolean(false)
        @JvmField val clearOnColdRecovery = AtomicBoolean(false)
        @JvmField val clearOnAutoLandingRejected = AtomicBoolean(false)
        @JvmField val retryOnFirstActivity = AtomicBoolean(false)
    }

    class Configs {
        private val liveConfig = LiveConfig()
        private val switches = AutoLandingSwitches()

        fun liveConfig(): LiveConfig = liveConfig

        fun autoLandingSwitches(): AutoLandingSwitches = switches
    }

    class AppComponent {
        private val cache = java.util.concurrent.ConcurrentHashMap<String, Any>()

        fun getCache(): MutableMap<String, Any> = cache
    }

    private val configs = Configs()

    @JvmField
    val appComponent = AppComponent()

    @JvmField
    var enterFullScreenData: Any? = null

    @JvmField
    var topPageName: String? = null

    @JvmStatic
    fun getLiveService(): LiveServiceRouter? = LiveServiceProvider.getLiveService()

    @JvmStatic
    fun getApplication(): Application? = LiveWrapperLaunchHelper.getApplication()

    @JvmStatic
    fun getTopPageName(): String? = topPageName

    @JvmStatic
    fun getConfigs(): Configs = configs
}
