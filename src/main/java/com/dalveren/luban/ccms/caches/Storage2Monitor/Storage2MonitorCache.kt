package com.dalveren.luban.ccms.caches.Storage2Monitor

import com.dalveren.luban.ccms.CacheHelper
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.ccms.caches.MetricReportConfig.MetricReportConfigCache

/**
 * Maps each Storage2Monitor field to a fixed storage key; load and save must use the same keys and
 * key forms.
 */
object Storage2MonitorCache {
    val sampleRate = "Storage2Monitor_sampleRate"
    val sampleIntervalMs = "Storage2Monitor_sampleIntervalMs"
    val fileMinBytes = "Storage2Monitor_fileMinBytes"
    val directoryMinBytes = "Storage2Monitor_directoryMinBytes"
    val maxRequestBytes = "Storage2Monitor_maxRequestBytes"
    val maxScanDurationMs = "Storage2Monitor_maxScanDurationMs"
    val maxEnumeratedFiles = "Storage2Monitor_maxEnumeratedFiles"
    val maxScanDepth = "Storage2Monitor_maxScanDepth"
    val retainedDirectories = "Storage2Monitor_retainedDirectories"
    val report = "Storage2Monitor_report"
    val extraSampleRate = "Storage2Monitor_extraSampleRate"
    val extraMaxSize = "Storage2Monitor_extraMaxSize"

    fun load(prefix: String = ""): CcmsApmConfig.Storage2Monitor {
        val model = CcmsApmConfig.Storage2Monitor()
        model.sampleRate = CacheHelper.decodeInt("$prefix$sampleRate", model.sampleRate) ?: 0
        // Byte, duration and count limits are stored as Long, and maxScanDepth as Int; the decode
        // and encode types must match.
        model.sampleIntervalMs = CacheHelper.decodeLong("$prefix$sampleIntervalMs", model.sampleIntervalMs) ?: 0
        model.fileMinBytes = CacheHelper.decodeLong("$prefix$fileMinBytes", model.fileMinBytes) ?: 0
        model.directoryMinBytes = CacheHelper.decodeLong("$prefix$directoryMinBytes", model.directoryMinBytes) ?: 0
        model.maxRequestBytes = CacheHelper.decodeLong("$prefix$maxRequestBytes", model.maxRequestBytes) ?: 0
        model.maxScanDurationMs = CacheHelper.decodeLong("$prefix$maxScanDurationMs", model.maxScanDurationMs) ?: 0
        model.maxEnumeratedFiles = CacheHelper.decodeLong("$prefix$maxEnumeratedFiles", model.maxEnumeratedFiles) ?: 0
        model.maxScanDepth = CacheHelper.decodeInt("$prefix$maxScanDepth", model.maxScanDepth) ?: 0
        // The list size is stored under the base key, each element under "<prefix>_<key>_<index>"
        model.retainedDirectories = mutableListOf<String>().apply {
            // A missing count yields an empty list, so a stored null list reads back as empty.
            for (i in 0 until (CacheHelper.decodeInt("$prefix$retainedDirectories", 0) ?: 0)) {
                // With prefix "p" the first directory is stored under
                // "p_Storage2Monitor_retainedDirectories_0", with the extra underscore that scalar
                // keys lack.
                add(CacheHelper.decodeString("${prefix}_${retainedDirectories}_$i", "") ?: "")
            }
        }
        // The nested report config is stored under its own sub-prefix
        // "<prefix>_Storage2Monitor_report", and MetricReportConfigCache builds all of its keys
        // from that.
        model.report = MetricReportConfigCache.load("${prefix}_$report")
        model.extraSampleRate = CacheHelper.decodeInt("$prefix$extraSampleRate", model.extraSampleRate) ?: 0
        model.extraMaxSize = CacheHelper.decodeInt("$prefix$extraMaxSize", model.extraMaxSize) ?: 0
        return model
    }

    fun save(model: CcmsApmConfig.Storage2Monitor, prefix: String = "") {
        CacheHelper.encode("$prefix$sampleRate", model.sampleRate)
        CacheHelper.encode("$prefix$sampleIntervalMs", model.sampleIntervalMs)
        CacheHelper.encode("$prefix$fileMinBytes", model.fileMinBytes)
        CacheHelper.encode("$prefix$directoryMinBytes", model.directoryMinBytes)
        CacheHelper.encode("$prefix$maxRequestBytes", model.maxRequestBytes)
        CacheHelper.encode("$prefix$maxScanDurationMs", model.maxScanDurationMs)
        CacheHelper.encode("$prefix$maxEnumeratedFiles", model.maxEnumeratedFiles)
        CacheHelper.encode("$prefix$maxScanDepth", model.maxScanDepth)
        // Writing the count first and 0 for null keeps load reading only the elements written
        // here; stale higher indices are ignored.
        CacheHelper.encode("$prefix$retainedDirectories", model.retainedDirectories?.size ?: 0)
        model.retainedDirectories?.forEachIndexed { index, element ->
            CacheHelper.encode("${prefix}_${retainedDirectories}_$index", element)
        }
        // Must use the same sub-prefix as load, or the nested report config reads back as
        // defaults.
        MetricReportConfigCache.save(model.report, "${prefix}_$report")
        CacheHelper.encode("$prefix$extraSampleRate", model.extraSampleRate)
        CacheHelper.encode("$prefix$extraMaxSize", model.extraMaxSize)
    }
}
