/*
 * Holds the SDK's process-wide state: the config given at attach time, and the list of module
 * instances produced by running every fetcher once. attach must come first. It fills the context
 * holder, sets the debug mode, runs the fetchers in list order and registers the lifecycle
 * fan-out. startMainMonitor then hands each result that is a LubanModule to ModuleManager. Before
 * attach, modules is empty, so startMainMonitor does nothing.
 */
package com.dalveren.luban.internal

import android.app.Application
import com.dalveren.luban.LuBanConfig
import com.dalveren.luban.LuBanSDK
import com.dalveren.luban.api.launch.LaunchModuleApi
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.lifecircle.AppLifeCircleMgr
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.core.BlockModuleFetcher
import com.dalveren.luban.core.FrameGraphModuleFetcher
import com.dalveren.luban.core.JSFrameGraphModuleFetcher
import com.dalveren.luban.core.LaunchModuleFetcher
import com.dalveren.luban.core.LcpModuleFetcher
import com.dalveren.luban.core.NonFatalModuleFetcher
import com.dalveren.luban.core.PageExitModuleFetcher
import com.dalveren.luban.core.PageLoadingModuleFetcher
import com.dalveren.luban.core.StackLensModuleFetcher
import com.dalveren.luban.core.Storage2ModuleFetcher
import com.dalveren.luban.core.TrafficModuleFetcher
import com.dalveren.luban.module.LubanModule
import com.dalveren.luban.module.manager.ModuleManager
import com.dalveren.luban.module.memory2.business.MemoryUsageV2Module

/**
 * The SDK's core behind the [LuBanSDK] facade: attaching hands it the application and the app's
 * [LuBanConfig] (the context its modules and caches use, and the log mode) and registers the
 * SDK's modules with SpearRegistry (each fetcher registers its module's class; a module the app
 * does not contain is looked up as its no-op) and hooks the activity lifecycle fan-out
 * (AppLifeCircleMgr) to the application; [startMainMonitor] starts the monitor modules' tasks.
 */
object LuBanSDKImpl {
    /**
     * The field is volatile so that isAttached, read on any thread, sees the value once attach has
     * written it. It is written at most once.
     */
    @Volatile
    var config: LuBanConfig? = null
        private set

    val isAttached: Boolean get() = config != null

    /** Attaches once; later calls keep the first application and config. */
    @JvmStatic
    @Synchronized
    fun attach(app: Application, config: LuBanConfig?) {
        // The application is recorded the first time only, even by a call whose config is null.
        if (AppContextHolder.application == null) {
            AppContextHolder.application = app
            AppContextHolder.context = app
        }
        // A null config leaves the SDK unattached, so a later call that passes a config still
        // attaches. Any call after a successful attach returns here.
        if (this.config != null || config == null) return
        this.config = config
        AppContextHolder.isDebug = config.debug
        LLog.setDebugMode(config.debug)
        // Each fetcher runs exactly once, in list order, so every module is registered before its
        // own lookup. The results keep that order.
        modules = fetchers.map { it() }
        // This is reached only on the attaching call, so the lifecycle fan-out is registered once.
        AppLifeCircleMgr.registerLifecycle(app)
    }

    /** Starts the main process's monitors: each registered module that is a monitor module. */
    @JvmStatic
    fun startMainMonitor() {
        // Entries that do not implement LubanModule are skipped. Calling this twice runs install
        // again, while ModuleManager skips any task name that is already started.
        modules.filterIsInstance<LubanModule>().forEach(ModuleManager::start)
    }

    /**
     * The entries are invoked as plain functions: the fetcher objects themselves, and a
     * constructor reference that builds a new instance each time it is called.
     */
    private val fetchers: List<() -> Any> = listOf(
        LaunchModuleFetcher, NonFatalModuleFetcher, BlockModuleFetcher, FrameGraphModuleFetcher,
        JSFrameGraphModuleFetcher, PageExitModuleFetcher, PageLoadingModuleFetcher,
        Storage2ModuleFetcher, TrafficModuleFetcher, StackLensModuleFetcher,
        // The memory (v2) module has no API or fetcher; it is made directly.
        ::MemoryUsageV2Module,
        LcpModuleFetcher,
    )

    /** The registered modules (or their no-ops), in the order of [fetchers]. */
    @Volatile
    var modules: List<Any> = emptyList()
        /**
         * Only attach replaces this list.
         */
        private set

    /**
     * This only forwards to the facade.
     */
    fun launch(): LaunchModuleApi = LuBanSDK.launch()
}
