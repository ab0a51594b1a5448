package com.dalveren.luban.common.utils.memory

import android.app.ActivityManager
import android.content.Context
import android.os.Debug
import android.os.Process
import android.os.SystemClock
import com.dalveren.luban.common.model.portal.PortalInfo
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.system.SystemStats

/**
 * Collects one memory snapshot; any reading that fails or is out of range is left unset instead of
 * aborting the snapshot.
 */
object MemoryInfoCollector : () -> PortalInfo.MemoryInfo {
    override fun invoke(): PortalInfo.MemoryInfo {
        // Uses the monotonic clock for the duration so wall-clock changes during collection cannot
        // skew it; the wall time below is only a timestamp.
        val collectionStartRealtimeMs = SystemClock.elapsedRealtime()
        val memoryInfo = PortalInfo.MemoryInfo()
        memoryInfo.collectedAtMs = System.currentTimeMillis()

        memoryInfo.pid = safe { Process.myPid() }
        memoryInfo.is64Bit = safe { SystemStats.is64Bit() }
        memoryInfo.vmLimit = safe { MemoryUtils.vmLimit }

        val runtime = safe { Runtime.getRuntime() }
        if (runtime != null) {
            val heapTotal = safe { runtime.totalMemory().takeIf { it >= 0 } }
            val heapFree = safe { runtime.freeMemory().takeIf { it >= 0 } }
            memoryInfo.javaHeapSizeKb = heapTotal?.div(1024)
            memoryInfo.javaHeapFreeKb = heapFree?.div(1024)
            memoryInfo.javaHeapMaxKb = safe { runtime.maxMemory().takeIf { it >= 0 }?.div(1024) }
            if (heapTotal != null && heapFree != null) {
                // Set only when both readings exist; a negative difference is dropped rather than
                // reported. For example, 64 MiB total minus 16 MiB free gives 49152 KB.
                memoryInfo.javaHeapUsedKb = (heapTotal - heapFree).takeIf { it >= 0 }?.div(1024)
            }
        }

        memoryInfo.nativeHeapSizeKb = safe { Debug.getNativeHeapSize().takeIf { it >= 0 }?.div(1024) }
        memoryInfo.nativeHeapAllocatedKb = safe { Debug.getNativeHeapAllocatedSize().takeIf { it >= 0 }?.div(1024) }
        memoryInfo.nativeHeapFreeKb = safe { Debug.getNativeHeapFreeSize().takeIf { it >= 0 }?.div(1024) }

        safe { SystemStats.processStats() }?.let { processStats ->
            memoryInfo.rssKb = processStats.rss.toLong().takeIf { it > 0 }
            memoryInfo.vssKb = processStats.vss.toLong().takeIf { it > 0 }
            memoryInfo.peakVssKb = processStats.peakVss.toLong().takeIf { it > 0 }
            memoryInfo.threadCount = processStats.threadCount.takeIf { it > 0 }
        }

        memoryInfo.fdCount = safe { SystemStats.fdCount().takeIf { it > 0 } }
        memoryInfo.fdLimit = safe { SystemStats.fdLimit().takeIf { it > 0 } }

        val systemMemoryInfo = safe {
            AppContextHolder.context
                ?.getSystemService(Context.ACTIVITY_SERVICE)
                ?.let { it as? ActivityManager }
                ?.let { activityManager ->
                    ActivityManager.MemoryInfo().also { activityManager.getMemoryInfo(it) }
                }
        }
        // The byte values are converted to KB by integer division, so 1536 bytes becomes 1 KB.
        systemMemoryInfo?.let {
            memoryInfo.systemAvailableMemoryKb = safe { it.availMem.takeIf { value -> value >= 0 }?.div(1024) }
            memoryInfo.systemTotalMemoryKb = safe { it.totalMem.takeIf { value -> value >= 0 }?.div(1024) }
        }

        val runtimeStats = safe { Debug.getRuntimeStats() }
        runtimeStats?.let { stats ->
            memoryInfo.gcCount = MemoryUtils.parseNonNegativeLong(stats["art.gc.gc-count"])
            memoryInfo.gcTimeMs = MemoryUtils.parseNonNegativeLong(stats["art.gc.gc-time"])
            memoryInfo.blockingGcCount = MemoryUtils.parseNonNegativeLong(stats["art.gc.blocking-gc-count"])
            memoryInfo.blockingGcTimeMs = MemoryUtils.parseNonNegativeLong(stats["art.gc.blocking-gc-time"])
            // An empty histogram string is stored as null, so empty and absent look the same.
            memoryInfo.gcHistogram = stats["art.gc.gc-count-rate-histogram"].takeUnless(String?::isNullOrEmpty)
            memoryInfo.blockingGcHistogram =
                stats["art.gc.blocking-gc-count-rate-histogram"].takeUnless(String?::isNullOrEmpty)
        }

        safe { PssInfoProvider.collect() }?.let { pssInfo ->
            memoryInfo.totalPssKb = safe { pssInfo.totalPss.toLong().takeIf { it >= 0 } }
            memoryInfo.dalvikPssKb = safe { pssInfo.dalvikPss.toLong().takeIf { it >= 0 } }
            memoryInfo.nativePssKb = safe { pssInfo.nativePss.toLong().takeIf { it >= 0 } }
            memoryInfo.otherPssKb = safe { pssInfo.otherPss.toLong().takeIf { it >= 0 } }
            // Reads the summary stat as text, and keeps it only if it parses as a non-negative
            // number.
            memoryInfo.graphicsKb = safe {
                pssInfo.getMemoryStat("summary.graphics")
                    ?.toLongOrNull()
                    ?.takeIf { it >= 0 }
            }
        }

        // Covers every step above, including any that failed.
        memoryInfo.collectionDurationMs = SystemClock.elapsedRealtime() - collectionStartRealtimeMs
        return memoryInfo
    }

    // Runs the block and yields null if it throws anything.
    private inline fun <T> safe(block: () -> T): T? = try {
        block()
    } catch (e: Throwable) {
        null
    }
}
