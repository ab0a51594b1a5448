/*
 * Bridges the binder callback of the package size query to a suspended coroutine. It sums the
 * PackageStats fields into four totals and resumes the waiting caller at most once.
 */
package com.dalveren.luban.module.storage2

import android.content.pm.IPackageStatsObserver
import android.content.pm.PackageStats
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * The observer PackageManager's getPackageSizeInfo calls back: resumes [continuation] with the
 * package's code, data and cache bytes (empty bytes when the query failed).
 */
internal class PackageStatsCallback(
    private val continuation: CancellableContinuation<Storage2Collector.PackageBytes>,
) : IPackageStatsObserver.Stub() {
    override fun onGetStatsCompleted(stats: PackageStats?, succeeded: Boolean) {
        // A second callback, or one that arrives after the waiting coroutine was cancelled, finds
        // the continuation inactive and is dropped, so resume never runs twice.
        if (!continuation.isActive) return
        val bytes = if (succeeded && stats != null) {
            // External parts count twice. For example, codeSize 10 MB and externalCodeSize 2 MB
            // give codeBytes 12 MB, and the same 2 MB also goes into externalBytes.
            Storage2Collector.PackageBytes(
                codeBytes = stats.codeSize + stats.externalCodeSize,
                dataBytes = stats.dataSize + stats.externalDataSize + stats.externalMediaSize + stats.externalObbSize,
                cacheBytes = stats.cacheSize + stats.externalCacheSize,
                externalBytes = stats.externalCodeSize + stats.externalDataSize + stats.externalMediaSize +
                    stats.externalObbSize + stats.externalCacheSize,
            )
        } else {
            Storage2Collector.PackageBytes()
        }
        continuation.resume(bytes)
    }
}
