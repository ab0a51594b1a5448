package com.dalveren.luban.ccms.caches.MemoryUsageMonitorV2.Report

import com.dalveren.luban.ccms.CacheHelper
import com.dalveren.luban.ccms.CcmsApmConfig.MemoryUsageMonitorV2.Report

/**
 * Keys are prefix + field key; load and save must keep the same key shape.
 */
internal object ReportCache {
    val trackerEnabled = "Report_trackerEnabled"
    val loggingEnabled = "Report_loggingEnabled"
    fun load(prefix: String = ""): Report {
        val ret = Report()
        ret.apply {
            this.trackerEnabled =
                CacheHelper.decodeBoolean("$prefix${ReportCache.trackerEnabled}", ret.trackerEnabled) ?: false
            this.loggingEnabled =
                CacheHelper.decodeBoolean(prefix + ReportCache.loggingEnabled, ret.loggingEnabled) ?: false
        }

        return ret
    }

    fun save(config: Report, prefix: String = "") {
        CacheHelper.apply {
            encode("$prefix$trackerEnabled", config.trackerEnabled)
            encode(prefix + loggingEnabled, config.loggingEnabled)
        }
    }
}
