package com.dalveren.app.biz.home.ui.home.native_home.monitor

import android.os.SystemClock
import com.dalveren.app.biz.home.apm.launch.HomepageLaunchInfo
import com.dalveren.app.biz.home.ui.home.native_home.TangramImageHandler
import com.dalveren.app.biz.home.ui.home.native_home.cache2.HomeLearningCacheHandler
import com.dalveren.app.biz.home.ui.home.native_home.utils.HomepageLogUtil
import com.dalveren.app.biz.stability.asm.fix.androidx.AsmFixHelper

/**
 * Runnable that finishes a cache screen monitor once no images are pending. The monitor passed in
 * must be a CacheScreenMonitor, or the cast fails.
 */
internal class CompletionChecker(val monitor: ImageScreenMonitor) : Runnable {
        override fun run() {
            if (monitor.pendingImages.isEmpty()) {
                val cacheMonitor = monitor as CacheScreenMonitor
                // isCompleted makes the finish steps run only once, even if the check is scheduled
                // several times.
                if (!cacheMonitor.isCompleted) {
                    cacheMonitor.isCompleted = true
                    try {
                        // The stopped flag is set before the listener is removed, so no further
                        // images are recorded. Any failure while removing the listener is ignored
                        // so reporting still happens.
                        cacheMonitor.stopped = true
                        val viewTreeObserver = cacheMonitor.group.viewTreeObserver
                        AsmFixHelper.handleGlobalLayoutListener(cacheMonitor)
                        viewTreeObserver.removeOnGlobalLayoutListener(cacheMonitor)
                    } catch (e: Exception) {
                    }
                    TangramImageHandler.removeScreenMonitor(cacheMonitor)
                    HomepageLogUtil.report(cacheMonitor.tag, "onAllImageLoadComplete : all images loaded")
                    if (HomepageLaunchInfo.instance == null) {
                        HomepageLaunchInfo.instance = HomepageLaunchInfo()
                    }
                    val now = SystemClock.uptimeMillis()
                    HomepageLogUtil.launch("[CacheScreenMonitor] onAllImageLoadComplete: from_first_frame_end=${now - HomepageLaunchInfo.APP_LAUNCH_ELAPSED_TIME}ms, from_startup=${now - HomepageLaunchInfo.APP_LAUNCH_TIMESTAMP_TIME}ms")
                    // Like the BE timestamp, this is recorded only the first time, with zero
                    // meaning unset.
                    if (PhaseElapsedRealTimeMIXMonitor.cacheScreenImageTs == 0L) {
                        PhaseElapsedRealTimeMIXMonitor.cacheScreenImageTs = SystemClock.uptimeMillis()
                        PhaseElapsedRealTimeMIXMonitor.logInfo("[LaunchPoint] Cache screen all image, startup=${PhaseElapsedRealTimeMIXMonitor.cacheScreenImageTs - PhaseElapsedRealTimeMIXMonitor.startupTs}")
                    }
                    // A startTime of zero means the start was never recorded, so the duration is
                    // reported as 0 rather than as time since the epoch.
                    val duration = if (cacheMonitor.startTime != 0L) System.currentTimeMillis() - cacheMonitor.startTime else 0L
                    // The info map is captured here before the report task runs on the executor.
                    val imageLoadInfos: Map<String, ImageLoadComponentInfo> = cacheMonitor.imageLoadInfos
                    sTaskExecutorAgent(taskName = "recordCacheScreenImageLoadData") {
                        CacheScreenImageReporter.record(duration, imageLoadInfos)
                    }
                    HomeLearningCacheHandler.onCacheScreenImagesLoaded()
                }
            }
        }
}
