package com.dalveren.luban.ccms.caches.NativeMonitor

import com.dalveren.luban.ccms.CacheHelper
import com.dalveren.luban.ccms.CcmsApmConfig.NativeMonitor
import com.dalveren.luban.ccms.caches.NativeMonitor.MAPS.MAPSCache
import com.dalveren.luban.ccms.caches.NativeMonitor.NMCeiling.NMCeilingCache
import com.dalveren.luban.ccms.caches.NativeMonitor.NMLog.NMLogCache
import com.dalveren.luban.ccms.caches.NativeMonitor.NMMetric.NMMetricCache
import com.dalveren.luban.ccms.caches.NativeMonitor.NMUpload.NMUploadCache

/**
 * Lists store their size under "<prefix><key>" and items under "<prefix>_<key>_<index>"; nested
 * configs get "<prefix>_<key>" as their own prefix.
 */
internal object NativeMonitorCache {
    val sampleWhiteList = "NativeMonitor_sampleWhiteList"
    val sampleRate = "NativeMonitor_sampleRate"
    val initNativeMonitorDelay = "NativeMonitor_initNativeMonitorDelay"
    val enableMonitor32 = "NativeMonitor_enableMonitor32"
    val soList = "NativeMonitor_soList"
    val metric = "NativeMonitor_metric"
    val log = "NativeMonitor_log"
    val ceiling = "NativeMonitor_ceiling"
    val upload = "NativeMonitor_upload"
    val maps = "NativeMonitor_maps"
    val extraSampleRate = "NativeMonitor_extraSampleRate"
    val extraMaxSize = "NativeMonitor_extraMaxSize"
    fun load(prefix: String = ""): NativeMonitor {
        val ret = NativeMonitor()
        ret.apply {
            this.sampleWhiteList = ArrayList<String>().apply {
                // the list length is stored under the bare key, the items under "<prefix>_<key>_<index>"
                val listSize = CacheHelper.decodeInt("$prefix${NativeMonitorCache.sampleWhiteList}", 0) ?: 0
                for (i in 0 until listSize) {
                    val key = "${prefix}_${NativeMonitorCache.sampleWhiteList}_$i"
                    // A missing item decodes as an empty string, keeping the list at the stored
                    // length.
                    val value = CacheHelper.decodeString(key, "") ?: ""
                    add(value)
                }
            }
            this.sampleRate =
                CacheHelper.decodeInt("$prefix${NativeMonitorCache.sampleRate}", ret.sampleRate) ?: 0
            this.initNativeMonitorDelay =
                CacheHelper.decodeLong(prefix + NativeMonitorCache.initNativeMonitorDelay, ret.initNativeMonitorDelay)
                    ?: 0L
            this.enableMonitor32 =
                CacheHelper.decodeInt(prefix + NativeMonitorCache.enableMonitor32, ret.enableMonitor32) ?: 0
            this.soList = ArrayList<String>().apply {
                // Same size and item key scheme as sampleWhiteList.
                val listSize = CacheHelper.decodeInt("$prefix${NativeMonitorCache.soList}", 0) ?: 0
                for (i in 0 until listSize) {
                    val key = "${prefix}_${NativeMonitorCache.soList}_$i"
                    val value = CacheHelper.decodeString(key, "") ?: ""
                    add(value)
                }
            }
            // Nested configs are read with "<prefix>_<key>" as their prefix, which must match the
            // prefix passed by save below.
            this.metric = NMMetricCache.load("${prefix}_${NativeMonitorCache.metric}")
            this.log = NMLogCache.load("${prefix}_${NativeMonitorCache.log}")
            this.ceiling = NMCeilingCache.load("${prefix}_${NativeMonitorCache.ceiling}")
            this.upload = NMUploadCache.load("${prefix}_${NativeMonitorCache.upload}")
            this.maps = MAPSCache.load("${prefix}_${NativeMonitorCache.maps}")
            this.extraSampleRate =
                CacheHelper.decodeInt("$prefix${NativeMonitorCache.extraSampleRate}", ret.extraSampleRate) ?: 0
            this.extraMaxSize =
                CacheHelper.decodeInt(prefix + NativeMonitorCache.extraMaxSize, ret.extraMaxSize) ?: 0
        }
        return ret
    }

    fun save(config: NativeMonitor, prefix: String = "") {
        CacheHelper.apply {
            // A null list is saved as size 0, so load gives back an empty list, not null.
            encode("$prefix$sampleWhiteList", config.sampleWhiteList?.size ?: 0)
            config.sampleWhiteList?.forEachIndexed { index, u ->
                val key = "${prefix}_${sampleWhiteList}_$index"
                encode(key, u)
            }
            encode("$prefix$sampleRate", config.sampleRate)
            encode(prefix + initNativeMonitorDelay, config.initNativeMonitorDelay)
            encode(prefix + enableMonitor32, config.enableMonitor32)
            encode(prefix + soList, config.soList?.size ?: 0)
            config.soList?.forEachIndexed { index, u ->
                val key = "${prefix}_${soList}_$index"
                encode(key, u)
            }
            // The nested prefixes here must match those used in load, or the nested values are
            // read back as defaults.
            NMMetricCache.save(config.metric, "${prefix}_$metric")
            NMLogCache.save(config.log, "${prefix}_$log")
            NMCeilingCache.save(config.ceiling, "${prefix}_$ceiling")
            NMUploadCache.save(config.upload, "${prefix}_$upload")
            MAPSCache.save(config.maps, "${prefix}_$maps")
            encode("$prefix$extraSampleRate", config.extraSampleRate)
            encode(prefix + extraMaxSize, config.extraMaxSize)
        }
    }
}
