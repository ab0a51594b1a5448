/*
 * Persists the eight integer settings of NMMetric through CacheHelper, one key per field, and
 * rebuilds a new NMMetric from them. save writes every field under the prefix plus its key. load
 * reads the same keys and falls back to the defaults of a fresh NMMetric for any key not yet
 * saved. A round trip that uses the same prefix therefore gives back the saved values.
 */
package com.dalveren.luban.ccms.caches.NativeMonitor.NMMetric

import com.dalveren.luban.ccms.CacheHelper
import com.dalveren.luban.ccms.CcmsApmConfig.NativeMonitor.NMMetric

/**
 * Keys of NativeMonitor.NMMetric, stored as "<prefix><key>" like NativeMonitorCache, which passes
 * "<its prefix>_<field key>" as the prefix.
 */
internal object NMMetricCache {
    /**
     * Each key is "NMMetric_" plus the field name, so these keys stay apart from the other
     * NativeMonitor caches' keys under one prefix.
     */
    val memoryMetricSampleRate = "NMMetric_memoryMetricSampleRate"
    val monitorMetricAllocSizeLimit = "NMMetric_monitorMetricAllocSizeLimit"
    val monitorMetricMinDuration = "NMMetric_monitorMetricMinDuration"
    val monitorMetricMaxDuration = "NMMetric_monitorMetricMaxDuration"
    val memoryDumpIssueSampleRate = "NMMetric_memoryDumpIssueSampleRate"
    val monitorMetricEnableTid = "NMMetric_monitorMetricEnableTid"
    val monitorMetricAllocSizeStackLimit64 = "NMMetric_monitorMetricAllocSizeStackLimit64"
    val monitorMetricAllocSizeStackLimit32 = "NMMetric_monitorMetricAllocSizeStackLimit32"

    /**
     * The prefix must be the one save used; with any other prefix every field comes back at its
     * default.
     */
    fun load(prefix: String = ""): NMMetric {
        val ret = NMMetric()
        // A null from decodeInt becomes 0 rather than the field's default.
        ret.memoryMetricSampleRate = CacheHelper.decodeInt("$prefix${NMMetricCache.memoryMetricSampleRate}", ret.memoryMetricSampleRate) ?: 0
        ret.monitorMetricAllocSizeLimit = CacheHelper.decodeInt("$prefix${NMMetricCache.monitorMetricAllocSizeLimit}", ret.monitorMetricAllocSizeLimit) ?: 0
        ret.monitorMetricMinDuration = CacheHelper.decodeInt("$prefix${NMMetricCache.monitorMetricMinDuration}", ret.monitorMetricMinDuration) ?: 0
        ret.monitorMetricMaxDuration = CacheHelper.decodeInt("$prefix${NMMetricCache.monitorMetricMaxDuration}", ret.monitorMetricMaxDuration) ?: 0
        ret.memoryDumpIssueSampleRate = CacheHelper.decodeInt("$prefix${NMMetricCache.memoryDumpIssueSampleRate}", ret.memoryDumpIssueSampleRate) ?: 0
        ret.monitorMetricEnableTid = CacheHelper.decodeInt("$prefix${NMMetricCache.monitorMetricEnableTid}", ret.monitorMetricEnableTid) ?: 0
        ret.monitorMetricAllocSizeStackLimit64 = CacheHelper.decodeInt("$prefix${NMMetricCache.monitorMetricAllocSizeStackLimit64}", ret.monitorMetricAllocSizeStackLimit64) ?: 0
        ret.monitorMetricAllocSizeStackLimit32 = CacheHelper.decodeInt("$prefix${NMMetricCache.monitorMetricAllocSizeStackLimit32}", ret.monitorMetricAllocSizeStackLimit32) ?: 0
        return ret
    }

    /**
     * Rewrites all eight keys every time, so a later load sees this config in full and not a mix
     * with older values.
     */
    fun save(config: NMMetric, prefix: String = "") {
        CacheHelper.encode("$prefix$memoryMetricSampleRate", config.memoryMetricSampleRate)
        CacheHelper.encode("$prefix$monitorMetricAllocSizeLimit", config.monitorMetricAllocSizeLimit)
        CacheHelper.encode("$prefix$monitorMetricMinDuration", config.monitorMetricMinDuration)
        CacheHelper.encode("$prefix$monitorMetricMaxDuration", config.monitorMetricMaxDuration)
        CacheHelper.encode("$prefix$memoryDumpIssueSampleRate", config.memoryDumpIssueSampleRate)
        CacheHelper.encode("$prefix$monitorMetricEnableTid", config.monitorMetricEnableTid)
        CacheHelper.encode("$prefix$monitorMetricAllocSizeStackLimit64", config.monitorMetricAllocSizeStackLimit64)
        CacheHelper.encode("$prefix$monitorMetricAllocSizeStackLimit32", config.monitorMetricAllocSizeStackLimit32)
    }
}
