/*
 * Gathers one point-in-time memory reading from Android's Debug and ActivityManager APIs, the Java
 * runtime and SystemStats, and folds the results into a single snapshot object. The full
 * Debug.MemoryInfo is fetched only when detail is wanted or the total PSS must come from it.
 * Otherwise the cheaper Debug.getPss gives the total. Each source that can fail or be missing
 * becomes 0, so the snapshot is still built.
 */
package com.dalveren.luban.module.memory2.business

import android.app.ActivityManager
import android.content.Context
import android.os.Debug
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.system.SystemStats
import com.dalveren.luban.module.memory2.data.MemoryUsageV2Snapshot

/**
 * Takes a [MemoryUsageV2Snapshot] of this process now (sizes in KB): PSS from android.os.Debug,
 * the Java heap from the runtime, the native heap, the system's available memory, and VSS,
 * threads and FDs from /proc/self. With detail the PSS is also split into its dalvik, native,
 * graphics and other parts.
 */
internal object MemorySnapshotCollector {
    /** [totalPssMode] 1 reads the total PSS from the full memory info; any other, Debug.getPss. */
    fun rollSnapshot(detail: Boolean, totalPssMode: Int): MemoryUsageV2Snapshot {
        // A null memoryInfo means neither detail nor mode 1 was asked for, and every field read
        // from it below falls back to 0.
        val memoryInfo = if (detail || totalPssMode == 1) {
            Debug.MemoryInfo().also { Debug.getMemoryInfo(it) }
        } else {
            null
        }
        // Mode 1 always has memoryInfo by this point, because mode 1 forces the fetch above; for
        // example, detail false with mode 0 takes Debug.getPss.
        val totalPss = if (totalPssMode == 1 && memoryInfo != null) memoryInfo.totalPss.toLong() else Debug.getPss()
        val runtime = Runtime.getRuntime()
        // A failing SystemStats read leaves stats null, so vm and thread become 0 and the snapshot
        // is still built.
        val stats = runCatching { SystemStats.processStats() }.getOrNull()
        val manager = AppContextHolder.context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // ActivityManager reports availMem in bytes, and dividing by 1024 gives KB like the other
        // fields; with no context or no service it is 0.
        val availMem = manager?.let { ActivityManager.MemoryInfo().also(it::getMemoryInfo).availMem / 1024 } ?: 0L
        // With mode 1 but no detail, memoryInfo exists only for the total, and nulling it here
        // keeps the PSS split at 0.
        val detailInfo = if (detail) memoryInfo else null
        return MemoryUsageV2Snapshot(
            timestamp = System.currentTimeMillis(),
            totalPss = totalPss,
            availMem = availMem,
            javaHeapUsed = (runtime.totalMemory() - runtime.freeMemory()) / 1024,
            vm = stats?.vss ?: 0L,
            dalvikPss = detailInfo?.dalvikPss?.toLong() ?: 0L,
            nativePss = detailInfo?.nativePss?.toLong() ?: 0L,
            nativeHeapSize = Debug.getNativeHeapSize() / 1024,
            nativeHeapAllocatedSize = Debug.getNativeHeapAllocatedSize() / 1024,
            graphicsPss = detailInfo?.getMemoryStat("summary.graphics")?.toLongOrNull() ?: 0L,
            otherNativePss = detailInfo?.otherPss?.toLong() ?: 0L,
            fd = runCatching { SystemStats.fdCount().toLong() }.getOrDefault(0L),
            thread = stats?.threadCount?.toLong() ?: 0L,
        )
    }
}
