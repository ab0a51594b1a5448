package com.dalveren.app.biz.home.ui.home.tabcontroller.components.quadetix

import ai.quadetix.plugin.api.QuadetixTabProvider
import android.os.SystemClock
import androidx.annotation.Keep
import com.dalveren.addon.dynamicfeatures.DynamicFeatures
import com.dalveren.app.biz.home.api.quadetix.QuadetixDfApi
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.app.biz.home.ui.home.native_home.dynamic.tabmanager.BottomTabManager
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.luban.LuBanSDK
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The object is looked up by name at runtime, so the annotation keeps it and its members from
 * being renamed or stripped.
 */
@Keep
object QuadetixDfManager : QuadetixDfApi {

    const val MODULE = "dfpluginmigoo"

    /**
     * Guards against starting a second silent download while one is running; PrefetchCallback
     * clears it on every outcome.
     */
    internal val prefetching = AtomicBoolean(false)

    val isReady: Boolean
        get() = QuadetixTabHelper.isAvailable

    /**
     * Any exception while reading tab data counts as no tab, so a render-finish hook never crashes
     * and never prefetches.
     */
    override fun preloadOnRenderFinish() {
        val hasQuadetixTab = try {
            BottomTabManager.getTabViewData()?.any {
                it.tabType == "quadetix"
            } ?: false
        } catch (_: Throwable) {
            false
        }
        QuadetixLogger.log("preload(render_finish): hasQuadetixTab=$hasQuadetixTab")
        if (hasQuadetixTab) {
            prefetch("render_finish")
        }
    }

    /**
     * The host bridge is registered before the readiness check so the plugin can find it even when
     * it is already loaded.
     */
    fun prefetch(source: String) {
        QuadetixTabHelper.registerHostBridge(AppContextHolder.get().application)
        if (isReady) {
            QuadetixLogger.log("prefetch($source): already ready, preload only")
            triggerPreload(source)
            return
        }
        // Only the caller that flips false to true proceeds; concurrent callers return without a
        // callback.
        if (!prefetching.compareAndSet(false, true)) {
            QuadetixLogger.log("prefetch($source): already in flight, skip")
            return
        }
        QuadetixLogger.log("prefetch($source): trigger DF download/init (silent)")
        // Progress 0 marks a prefetch as silent, while direct callers default to 1.
        downloadIfNeed(PrefetchCallback(source), progress = 0)
    }

    /**
     * Every path ends in exactly one onReady or onFailed on the callback, except when a module
     * status is repeated.
     */
    fun downloadIfNeed(callback: DfLoadCallback, progress: Int = 1) {
        val alreadyReady = isReady
        QuadetixLogger.log("downloadIfNeed: module=$MODULE alreadyReady=$alreadyReady progress=$progress")
        if (alreadyReady) {
            callback.onReady()
            return
        }

        // The start time is taken before the status query, so totalCost covers query, download and
        // init.
        val startTime = SystemClock.elapsedRealtime()
        val list = listOf(MODULE)
        try {
            DynamicFeatures.provider.getDFModuleStatus(list, DfStatusCallback(list, progress, callback, startTime))
        } catch (t: Throwable) {
            QuadetixLogger.log("getDFModuleStatus threw")
            LuBanSDK.nonFatal().reportException(t)
            callback.onFailed()
        }
    }

    internal fun triggerPreload(source: String) {
        try {
            ServiceRouter.getService(QuadetixTabProvider::class.java)?.preload()
        } catch (t: Throwable) {
            QuadetixLogger.log("prefetch($source): preload failed: ${t.message}")
            LuBanSDK.nonFatal().reportException(t)
        }
    }

    internal fun downloadModules(modules: List<String>, progress: Int, callback: DfLoadCallback, startTime: Long) {
        val t0 = SystemClock.elapsedRealtime()
        QuadetixLogger.log("downloadDFModules: start $modules progress=$progress")
        // Shared by the launch callback and the session listener so whichever reports a terminal
        // result first wins and the callback fires once.
        val done = AtomicBoolean(false)
        DynamicFeatures.provider.downloadDFModules(
            modules,
            progress,
            LaunchResponseCallback(modules, t0, done, callback),
            DownloadSessionListener(done, t0, callback, startTime, modules),
        )
    }

    internal fun initModules(modules: List<String>, callback: DfLoadCallback, startTime: Long) {
        val t1 = SystemClock.elapsedRealtime()
        QuadetixLogger.log("initDFModules: start $modules")
        DynamicFeatures.provider.initDFModules(modules, InitModulesCallback(t1, callback, startTime))
    }

    /**
     * A finished init is not enough: readiness still requires QuadetixTabProvider to be registered
     * with ServiceRouter.
     */
    internal fun notifyReady(callback: DfLoadCallback, startTime: Long) {
        val totalMs = SystemClock.elapsedRealtime() - startTime
        val ready = isReady
        QuadetixLogger.log("notifyReady: ready=$ready totalCost=${totalMs}ms")
        if (ready) {
            callback.onReady()
        } else {
            QuadetixLogger.log("notifyReady: DF inited but QuadetixTabProvider not registered after ${totalMs}ms")
            callback.onFailed()
        }
    }

    /**
     * A late failure after success or an earlier failure is logged but does not call the callback
     * again.
     */
    internal fun downloadModulesFail(modules: List<String>, t0: Long, done: AtomicBoolean, callback: DfLoadCallback, msg: String) {
        QuadetixLogger.log("download $msg for $modules after ${SystemClock.elapsedRealtime() - t0}ms")
        if (done.compareAndSet(false, true)) callback.onFailed()
    }
}
