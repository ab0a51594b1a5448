package com.dalveren.app.biz.home.ui.home.native_home.monitor

import android.os.SystemClock
import android.view.ViewGroup
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventData
import com.dalveren.alpha.alphastart.AlphaManager
import com.dalveren.alpha.alphastart.AlphaStartConfig
import com.dalveren.alpha.alphastart.aspect.AlphaStartAspect
import com.dalveren.app.biz.home.apm.launch.HomepageLaunchInfo
import com.dalveren.app.biz.home.dagger.HomeComponents
import com.dalveren.app.biz.home.dependency.HomeDependencyLocator
import com.dalveren.app.biz.home.peformance.HomePerformanceSwitch
import com.dalveren.app.biz.home.ui.home.native_home.TangramImageHandler
import com.dalveren.app.biz.home.ui.home.native_home.cache2.HomeLearningCacheHandler
import com.dalveren.app.biz.home.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.biz.home.ui.home.native_home.utils.HomepageLogUtil
import com.dalveren.app.biz.launch.api.LaunchApiLocator
import com.dalveren.app.biz.launch.api.monitor.LaunchMonitor
import com.dalveren.app.biz.launch.api.timing.LaunchTimer
import com.dalveren.app.biz.stability.asm.fix.androidx.AsmFixHelper
import com.dalveren.app.infra.BuildConfig2
import com.dalveren.core.imageloader.DataSource
import java.util.HashMap

/**
 * Monitors the images of the backend-data home screen and reports launch completion once they have
 * all loaded. Images already owned by the first screen monitor are excluded, so each image is
 * counted by only one monitor.
 */
class BEDataScreenMonitor(
    group: ViewGroup,
    private val firstScreen: FirstScreenMonitor?,
    @JvmField val timer: LaunchTimer?
) : FirstScreenMonitor(group) {
    private var started: Boolean = false
    override val tag: String = "BEDataScreenMonitor"
    override val templateKey: String = "image_remote_template**"

    /**
     * Runs at most once. The isUpLoadedData flag set below makes any later call return early, so
     * both the layout path and the image-loader path can call it safely.
     */
    override fun onAllImageLoadComplete(source: String?) {
        HomepageLogUtil.report(tag, "onAllImageLoadComplete  isUpLoadedData $isUpLoadedData, $source ")
        if (isUpLoadedData)
            return
        // Any source other than the REMOTE data source, including the "MEMORY_CACHE" value passed
        // from filterImageAfterLayout, is traced as a local load.
        if (DataSource.REMOTE.toString() == source) {
            HomepageLogUtil.report(tag, "trace_uploadRemoteImageData_BE")
            val now = SystemClock.uptimeMillis()
            HomepageLogUtil.launch("BEDataScreenMonitor.uploadRemoteImageData: image_phase_dur=${now - HomepageLaunchInfo.APP_LAUNCH_ELAPSED_TIME}ms, from_startup=${now - HomepageLaunchInfo.APP_LAUNCH_TIMESTAMP_TIME}ms")
            AlphaStartAspect.record("Launch_BE_Image_Remote#Homepage_init_template_remote", "com/dalveren/app/biz/home/ui/home/native_home/monitor/BEDataScreenMonitor#uploadRemoteImageData")
        } else {
            HomepageLogUtil.report(tag, "trace_uploadLocalImageData_BE")
            val now = SystemClock.uptimeMillis()
            HomepageLogUtil.launch("BEDataScreenMonitor.uploadLocalImageData: image_phase_dur=${now - HomepageLaunchInfo.APP_LAUNCH_ELAPSED_TIME}ms, from_startup=${now - HomepageLaunchInfo.APP_LAUNCH_TIMESTAMP_TIME}ms")
            AlphaStartAspect.record("Launch_BE_Image_Local#Homepage_init_template_remote", "com/dalveren/app/biz/home/ui/home/native_home/monitor/BEDataScreenMonitor#uploadLocalImageData")
        }

        // Only the first rendered BE frame sets the timestamp. Zero means it is still unset, so
        // later calls never overwrite it.
        if (PhaseElapsedRealTimeMIXMonitor.beRendTs == 0L) {
            PhaseElapsedRealTimeMIXMonitor.beRendTs = SystemClock.uptimeMillis()
            PhaseElapsedRealTimeMIXMonitor.logInfo("[LaunchPoint] BE frame rendered, startup=${PhaseElapsedRealTimeMIXMonitor.beRendTs - PhaseElapsedRealTimeMIXMonitor.startupTs}")
        }

        if (HomePerformanceSwitch.enable()) {
            sTaskExecutorAgent(taskName = "trackStageTime") {
                HomepageStageReportTask()
            }
        }

        // Set before the events are posted and the monitor is torn down, so any re-entrant call
        // during teardown returns at the guard above.
        isUpLoadedData = true
        timer?.stop()
        EventBus.post("LAUNCH_IMAGE_COLLECT_FINISH_TAG", EventData(true), EventBus.BusType.UI_BUS)
        EventBus.post("BE_LAUNCH_IMAGE_COLLECT_FINISH_TAG", EventData(true), EventBus.BusType.UI_BUS)

        // A failure in the visible-component calculation is swallowed so that finishMonitor and
        // the cache cleanup below still run.
        try {
            DSLDataLoader.calculateBEFirstScreenVisibleComponent()
        } catch (e: Exception) {
            if (!BuildConfig2.FOR_PUBLIC) {
                e.printStackTrace()
            }
        }
        HomepageLogUtil.report(tag, "onAllImageLoadComplete uploadData ")
        finishMonitor()
        if (HomeLearningCacheHandler.getConfig().enable) {
            HomepageLogUtil.dev("HomeCache2Logger", "[HomeLearningCache] onBEDataScreenFinished: clear memory cache")
            with(HomeLearningCacheHandler) {
                clear()
                android.os.Handler(android.os.Looper.getMainLooper()).removeCallbacks { clear() }
            }
        }
        HomepageLaunchInfo.isFirstCompleted = true
    }

    override fun filterImageAfterLayout() {
        HomepageLogUtil.report(tag, "$this filterImageAfterLayout")
        super.filterImageAfterLayout()
        // Images already tracked by the first screen monitor are not counted again here
        firstScreen?.imageRefs?.keys?.let { imageIdSet ->
            imageRefs.keys.forEach {
                if (imageIdSet.contains(it)) {
                    HomepageLogUtil.report(tag, "filterImageAfterLayout, imageIdSet ${imageIdSets.size}, remove $it of firstScreen")
                    imageIdSets.remove(it)
                }
            }
        }
        // Example: with 10 laid-out images of which 3 are still pending, the total becomes 7.
        assistTag.mTotal = imageRefs.size - imageIdSets.size
        val activity = group.context
        val needShowTemplate = if (activity is com.dalveren.app.biz.home.ui.home.HomeActivity) {
            activity.selectedTabId == "home"
        } else {
            false
        }

        // EventData(-1.0) is posted when the home tab is not showing, 2.0 when every image is
        // already loaded, and 1.0 while images are still pending.
        if (!needShowTemplate) {
            EventBus.post("LAUNCH_IMAGE_REFRESH_TAG", EventData(-1.0), EventBus.BusType.UI_BUS)
        } else if (started) {
            HomepageLogUtil.report(tag, "filterImageAfterLayout  ${imageIdSets.size}, $imageIdSets")
            // An empty pending set means every image came from memory, so completion is reported
            // here because no load callback will fire.
            if (imageIdSets.isEmpty()) {
                if (HomepageLaunchInfo.instance == null) {
                    HomepageLaunchInfo.instance = HomepageLaunchInfo()
                }
                AlphaStartAspect.record("Leego_Remote_Render", "com/dalveren/app/biz/home/apm/launch/HomepageLaunchInfo#onLeegoRemoteRenderEnd")
                onAllImageLoadComplete("MEMORY_CACHE")
                EventBus.post("LAUNCH_IMAGE_REFRESH_TAG", EventData(2.0), EventBus.BusType.UI_BUS)
            } else {
                EventBus.post("LAUNCH_IMAGE_REFRESH_TAG", EventData(1.0), EventBus.BusType.UI_BUS)
            }
        }
    }

    /**
     * Detaches the first screen monitor's assist tag and registration before reporting this
     * monitor's own tag.
     */
    fun finishMonitor() {
        HomeDependencyLocator.getDependency().notifyLaunchCompleted(2)
        val monitor: LaunchMonitor? = LaunchApiLocator.get<LaunchMonitor>(LaunchMonitor::class.java)
        val firstScreen = firstScreen
        if (firstScreen != null) {
            monitor?.clearAssistTag(firstScreen.assistTag)
            TangramImageHandler.removeScreenMonitor(firstScreen)
        }
        monitor?.reportAssistTag(assistTag)
        // Hand the collected startup traces over to AlphaManager once, then reset them
        try {
            if (!AlphaStartConfig.disabled) {
                // The traces are copied before being reported, because the live collections are
                // cleared right after the report.
                val traces = HashMap(AlphaStartAspect.points)
                val traceMap = AlphaStartAspect.durations
                val monitorTraces = HashMap(traceMap)
                if (AlphaManager.instance == null) {
                    AlphaManager.instance = AlphaManager(null, null, null, null)
                }
                (AlphaManager.instance as AlphaManager).report(traces, monitorTraces, 0L)
                AlphaStartAspect.points.clear()
                // Any exception here is ignored so the monitor is still removed below.
                if (!traceMap.isNullOrEmpty()) {
                    traceMap.clear()
                }
            }
        } catch (e: Exception) {

        }
        TangramImageHandler.removeScreenMonitor(this)
        RenderTracker.finished = true
        RenderTracker.trackedViews.clear()
    }
    /**
     * Registers this monitor for image callbacks and layout passes. The started flag is set even
     * if registration throws.
     */
    fun startMonitor(autoRefresh: Boolean) {
        try {
            stopped = false
            TangramImageHandler.addScreenMonitor(this)
            needRefresh = autoRefresh
            val viewTreeObserver = group.viewTreeObserver
            AsmFixHelper.handleGlobalLayoutListener(this)
            viewTreeObserver.addOnGlobalLayoutListener(this)
        } catch (e: Exception) {

        }
        started = true
    }
}
