/*
 * Saves the NMCeiling thresholds through CacheHelper under "<prefix>NMCeiling_<field>" keys and
 * loads them into a fresh NMCeiling. Three thresholds are ints and thresholdInternal is a long.
 * save and load meet only when both use the same prefix.
 */
package com.dalveren.luban.ccms.caches.NativeMonitor.NMCeiling

import com.dalveren.luban.ccms.CacheHelper
import com.dalveren.luban.ccms.CcmsApmConfig.NativeMonitor.NMCeiling

/**
 * Keys of NativeMonitor.NMCeiling, stored as "<prefix><key>" like NativeMonitorCache, which passes
 * "<its prefix>_<field key>" as the prefix.
 */
internal object NMCeilingCache {
    val maxIssueThreshold = "NMCeiling_maxIssueThreshold"
    val nativePssThreshold = "NMCeiling_nativePssThreshold"
    val vssThreshold32 = "NMCeiling_vssThreshold32"
    val thresholdInternal = "NMCeiling_thresholdInternal"

    fun load(prefix: String = ""): NMCeiling {
        val ret = NMCeiling()
        // Each default is the value a new NMCeiling holds, so a key that was never saved keeps it;
        // a null decode becomes 0.
        ret.maxIssueThreshold = CacheHelper.decodeInt("$prefix${NMCeilingCache.maxIssueThreshold}", ret.maxIssueThreshold) ?: 0
        ret.nativePssThreshold = CacheHelper.decodeInt("$prefix${NMCeilingCache.nativePssThreshold}", ret.nativePssThreshold) ?: 0
        ret.vssThreshold32 = CacheHelper.decodeInt("$prefix${NMCeilingCache.vssThreshold32}", ret.vssThreshold32) ?: 0
        // Read with decodeLong and a long default, matching the long that save writes under this
        // key.
        ret.thresholdInternal = CacheHelper.decodeLong("$prefix${NMCeilingCache.thresholdInternal}", ret.thresholdInternal) ?: 0L
        return ret
    }

    fun save(config: NMCeiling, prefix: String = "") {
        CacheHelper.encode("$prefix$maxIssueThreshold", config.maxIssueThreshold)
        CacheHelper.encode("$prefix$nativePssThreshold", config.nativePssThreshold)
        CacheHelper.encode("$prefix$vssThreshold32", config.vssThreshold32)
        CacheHelper.encode("$prefix$thresholdInternal", config.thresholdInternal)
    }
}
