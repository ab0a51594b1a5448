package com.dalveren.luban.ccms.caches.MetricReportConfig

import com.dalveren.luban.ccms.CacheHelper
import com.dalveren.luban.ccms.CcmsApmConfig.MetricReportConfig

/**
 * Same flat key scheme as the other caches: prefix + field key, shared by load and save.
 */
internal object MetricReportConfigCache {
    val trackerEnabled = "MetricReportConfig_trackerEnabled"
    val loggingEnabled = "MetricReportConfig_loggingEnabled"
    fun load(prefix: String = ""): MetricReportConfig {
        val ret = MetricReportConfig()
        ret.apply {
            this.trackerEnabled =
                CacheHelper.decodeBoolean("$prefix${MetricReportConfigCache.trackerEnabled}", ret.trackerEnabled)
                    ?: false
            this.loggingEnabled =
                CacheHelper.decodeBoolean(prefix + MetricReportConfigCache.loggingEnabled, ret.loggingEnabled)
                    ?: false
        }

        return ret
    }


    fun save(config: MetricReportConfig, prefix: String = "") {
        CacheHelper.apply {
            encode("$prefix$trackerEnabled", config.trackerEnabled)
            encode(prefix + loggingEnabled, config.loggingEnabled)
        }
    }
}
