/*
 * Produces one storage report for each collect call. A single StorageScanner carries the file,
 * directory and depth counters and the stop reason across both roots, so the external tree is
 * scanned only after the internal one finished within budget. Package sizes come from a coroutine
 * query, and device figures come from StatFs and PackageManager. toJson renders the same scan at
 * up to three levels of detail until one fits the byte limit.
 */
package com.dalveren.luban.module.storage2

import android.content.Context
import android.os.StatFs
import android.os.SystemClock
import com.dalveren.luban.ccms.CcmsApmConfig.Storage2Monitor
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.io.File
import java.util.UUID
import kotlinx.coroutines.coroutineScope

/**
 * One storage scan: walks the app's internal (data dir) and external directories with
 * [StorageScanner] within the monitor's time, file and depth limits, asks PackageManager for the
 * package's bytes, and builds the report: the JSON (totals, scan stats and the directory tree,
 * shrunk to retained directories or to no tree at all when it exceeds maxRequestBytes) and the
 * 14 metric values in the order [Storage2Metrics] copies them.
 */
internal class Storage2Collector(
    private val monitor: Storage2Monitor,
    private val context: Context? = AppContextHolder.appContext,
) {
    /**
     * The zero defaults stand for a failed query, so a failure reads the same as an empty package.
     */
    data class PackageBytes(
        val codeBytes: Long = 0L,
        val dataBytes: Long = 0L,
        val cacheBytes: Long = 0L,
        val externalBytes: Long = 0L,
    )

    /** The report, or null without a context; [isCancelled] stops the scan early. */
    suspend fun collect(isCancelled: () -> Boolean): Storage2Payload? {
        val context = context ?: return null
        val startedAt = SystemClock.elapsedRealtime()
        val scanner = StorageScanner(monitor)
        /**
         * A nanosecond deadline shared by both roots. A limit of 5000 ms gives now plus
         * 5_000_000_000 ns; a negative limit becomes 0, which makes the deadline due at once.
         */
        val deadline = System.nanoTime() + monitor.maxScanDurationMs.coerceAtLeast(0L) * 1_000_000L
        val roots = mutableListOf<StorageScanner.ScanNode>()
        /**
         * The parent of filesDir is the app's whole data directory, so sibling folders such as
         * cache and databases are counted too.
         */
        val internalDir = context.filesDir.parentFile
        if (internalDir != null) roots += scanner.scanNode(internalDir, "internal", 0, deadline, isCancelled)
        val externalDir = context.getExternalFilesDir(null)?.parentFile
        /**
         * Both roots share the scanner's budget. If the internal walk ended in any state other
         * than SCAN_COMPLETE, external storage is skipped and its bytes count as 0.
         */
        if (externalDir != null && scanner.stopReason == StorageScanner.SCAN_COMPLETE) {
            roots += scanner.scanNode(externalDir, "external", 0, deadline, isCancelled)
        }
        val scan = StorageScanner.ScanResult2(
            roots, scanner.fileCount, scanner.directoryCount, scanner.maxDepth, scanner.stopReason,
        )
        /**
         * coroutineScope waits for everything the query launches, so collect goes on only once the
         * package sizes are in, and a failure there fails collect.
         */
        val packageBytes = coroutineScope { PackageBytesQuery(context).invoke(this) }
        val complete = scan.state == StorageScanner.SCAN_COMPLETE
        val internalBytes = roots.firstOrNull { it.name == "internal" }?.bytes ?: 0L
        val externalBytes = roots.firstOrNull { it.name == "external" }?.bytes ?: 0L
        val stat = StatFs(context.filesDir.path)
        val deviceTotal = stat.totalBytes
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        /**
         * A null sourceDir becomes an empty path whose File length is 0, so installBytes is then
         * 0.
         */
        val installBytes = File(context.applicationInfo.sourceDir ?: "").length()
        /**
         * Each value sits at the index of its name in METRIC_KEYS. isComplete is 1.0 or 0.0. The
         * last value is the free share: 32 GB free out of 128 GB gives 0.25, and a total of 0
         * gives 0.0 instead of a division by zero. collectDurationMs covers the scan, the package
         * query and the lookups, but not the JSON building.
         */
        val metrics = doubleArrayOf(
            (internalBytes + externalBytes).toDouble(),
            packageBytes.dataBytes.toDouble(),
            packageBytes.cacheBytes.toDouble(),
            packageBytes.codeBytes.toDouble(),
            installBytes.toDouble(),
            internalBytes.toDouble(),
            externalBytes.toDouble(),
            deviceTotal.toDouble(),
            packageInfo.firstInstallTime.toDouble(),
            packageInfo.lastUpdateTime.toDouble(),
            (SystemClock.elapsedRealtime() - startedAt).toDouble(),
            if (complete) 1.0 else 0.0,
            scan.maxFileDepth.toDouble(),
            if (deviceTotal > 0) stat.availableBytes.toDouble() / deviceTotal else 0.0,
        )
        /**
         * One id is shared by every JSON variant and by the payload, so they match whichever
         * variant is sent.
         */
        val recordUUID = UUID.randomUUID().toString()
        /**
         * Tries the full tree, then retained directories only, then no tree, and keeps the first
         * whose UTF-8 size fits maxRequestBytes. With a limit of 64,000 bytes, a 90,000-byte full
         * tree and a 50,000-byte retained one, the retained version is sent. If even the tree-less
         * version is too big, it is still sent.
         */
        val json = listOf(false to false, true to false, false to true)
            .map { (retainedOnly, omitAll) -> toJson(scanner, scan, recordUUID, metrics, retainedOnly, omitAll) }
            .firstOrNull { it.toByteArray(Charsets.UTF_8).size <= monitor.maxRequestBytes }
            ?: toJson(scanner, scan, recordUUID, metrics, false, true)
        return Storage2Payload(complete, json, recordUUID, metrics, CommonInfo().toPBCommonInfo())
    }

    private fun toJson(
        scanner: StorageScanner,
        scan: StorageScanner.ScanResult2,
        recordUUID: String,
        metrics: DoubleArray,
        retainedOnly: Boolean,
        omitAll: Boolean,
    ): String {
        val encoded = scanner.encode(scan, retainedOnly, omitAll)
        val root = JsonObject()
        root.addProperty("schema_version", 5)
        root.addProperty("recordUUID", recordUUID)
        // METRIC_KEYS drives this loop, so the metrics array must hold at least as many values as
        // there are keys, or indexing throws.
        METRIC_KEYS.forEachIndexed { index, key -> root.addProperty(key, metrics[index]) }
        val stats = JsonObject()
        stats.addProperty("enumeratedFiles", scan.enumeratedFiles)
        stats.addProperty("enumeratedDirectories", scan.enumeratedDirectories)
        stats.addProperty("state", scan.state)
        stats.addProperty("omittedNodeCount", encoded.omittedNodeCount)
        stats.addProperty("omittedAllocatedBytes", encoded.omittedAllocatedBytes)
        stats.addProperty("detailLevel", encoded.detailLevel)
        root.add("scanStats", stats)
        val nodes = JsonArray()
        // Each node becomes a six-element array whose positions carry the meaning, so reordering
        // the adds changes what readers see.
        encoded.nodes.forEach { node ->
            nodes.add(JsonArray().apply {
                add(node.parentIndex)
                add(node.nodeType)
                add(node.name)
                add(node.allocatedBytes)
                add(node.subtreeFileCount)
                add(node.subtreeDirectoryCount)
            })
        }
        root.add("nodes", nodes)
        return root.toString()
    }

    companion object {
        /** The metric names, in the order of the metric values. */
        val METRIC_KEYS = listOf(
            "appTotalAllocatedBytes",
            "appDataAllocatedBytes",
            "appCacheAllocatedBytes",
            "appCodeAllocatedBytes",
            "appInstallAllocatedBytes",
            "appInternalAllocatedBytes",
            "appExternalAllocatedBytes",
            "deviceTotalBytes",
            "appFirstInstallTimeMs",
            "appLastUpdateTimeMs",
            "collectDurationMs",
            "isComplete",
            "maxFileDepth",
            "deviceAvailableRate",
        )
    }
}
