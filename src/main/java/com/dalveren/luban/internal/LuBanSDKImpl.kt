package com.dalveren.luban.internal

import android.app.Application
import com.dalveren.luban.LuBanConfig
import com.dalveren.luban.LuBanSDK
import com.dalveren.luban.api.launch.LaunchModuleApi
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.utils.context.AppContextHolder

/**
 * The SDK's core behind the [LuBanSDK] facade: attaching hands it the application and the app's
 * [LuBanConfig] (the context its modules and caches use, and the log mode); the modules are
 * reached through it.
 */
object LuBanSDKImpl {
    @Volatile
    var config: LuBanConfig? = null
        private set

    val isAttached: Boolean get() = config != null

    /** Attaches once; later calls keep the first application and config. */
    @JvmStatic
    @Synchronized
    fun attach(app: Application, config: LuBanConfig?) {
        if (AppContextHolder.application == null) {
            AppContextHolder.application = app
            AppContextHolder.context = app
        }
        if (this.config != null || config == null) return
        this.config = config
        AppContextHolder.isDebug = config.debug
        LLog.setDebugMode(config.debug)
    }

    fun launch(): LaunchModuleApi = LuBanSDK.launch()
}
