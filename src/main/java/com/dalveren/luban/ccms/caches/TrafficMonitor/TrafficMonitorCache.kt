package com.dalveren.luban.ccms.caches.TrafficMonitor

import com.dalveren.luban.ccms.CacheHelper
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.ccms.caches.MetricReportConfig.MetricReportConfigCache

/**
 * Holds the cache key names for the traffic monitor config and copies that config to and from
 * CacheHelper. The key strings are what is persisted, so renaming one drops any value already
 * stored under the old key.
 */
object TrafficMonitorCache {

    val sampleRate = "TrafficMonitor_sampleRate"
    val sampleWhiteList = "TrafficMonitor_sampleWhiteList"

    val windowIntervalMs = "TrafficMonitor_windowIntervalMs"
    val checkpointIntervalMs = "TrafficMonitor_checkpointIntervalMs"
    val minCompleteDurationMs = "TrafficMonitor_minCompleteDurationMs"
    val maxCompleteDurationMs = "TrafficMonitor_maxCompleteDurationMs"
    val maxBoundaryDelayMs = "TrafficMonitor_maxBoundaryDelayMs"
    val maxClockDriftMs = "TrafficMonitor_maxClockDriftMs"
    val splitQueryEnabled = "TrafficMonitor_splitQueryEnabled"
    val splitQueryTimeoutMs = "TrafficMonitor_splitQueryTimeoutMs"

    val requestDetailSampleRate = "TrafficMonitor_requestDetailSampleRate"
    val urlMinBytes = "TrafficMonitor_urlMinBytes"
    val sensitivePathKeys = "TrafficMonitor_sensitivePathKeys"

    val maxTrackedUrls = "TrafficMonitor_maxTrackedUrls"
    val maxInflightRequests = "TrafficMonitor_maxInflightRequests"
    val maxRequestDetailBytes = "TrafficMonitor_maxRequestDetailBytes"
    val maxPayloadBytes = "TrafficMonitor_maxPayloadBytes"

    val totalAnomalyBytes = "TrafficMonitor_totalAnomalyBytes"
    val backgroundAnomalyBytes = "TrafficMonitor_backgroundAnomalyBytes"
    val noPageAnomalyBytes = "TrafficMonitor_noPageAnomalyBytes"
    val anomalyCooldownMs = "TrafficMonitor_anomalyCooldownMs"
    val maxDailyMetricReports = "TrafficMonitor_maxDailyMetricReports"
    val maxDailyAnomalyReports = "TrafficMonitor_maxDailyAnomalyReports"

    val configVersion = "TrafficMonitor_configVersion"
    val report = "TrafficMonitor_report"

    val extraSampleRate = "TrafficMonitor_extraSampleRate"
    val extraMaxSize = "TrafficMonitor_extraMaxSize"

    // Lists are stored as their size under the field key and each element under "<prefix>_<field>_<index>".
    fun load(keyPrefix: String = ""): CcmsApmConfig.TrafficMonitor {
        val config = CcmsApmConfig.TrafficMonitor()
        // Scalar keys are the prefix joined directly to the name, with no separator. Each read
        // falls back to the default already set on a fresh TrafficMonitor, and to 0, false or ""
        // if the decoder returns null.
        config.sampleRate = CacheHelper.decodeInt(keyPrefix + sampleRate, config.sampleRate) ?: 0
        // The stored count decides how many elements are read. A missing count gives an empty
        // list, and extra element keys left from a longer earlier save are never read.
        val size = CacheHelper.decodeInt(keyPrefix + sampleWhiteList, 0) ?: 0
        val whiteList = ArrayList<String>()
        for (index in 0 until size) {
            // Element keys put an underscore after the prefix, unlike the scalar keys. With an
            // empty prefix, element 0 is "_TrafficMonitor_sampleWhiteList_0". A missing element
            // reads as "", so the list keeps the stored count.
            whiteList.add(CacheHelper.decodeString("${keyPrefix}_${sampleWhiteList}_$index", "") ?: "")
        }
        config.sampleWhiteList = whiteList
        config.windowIntervalMs = CacheHelper.decodeLong(keyPrefix + windowIntervalMs, config.windowIntervalMs) ?: 0
        config.checkpointIntervalMs = CacheHelper.decodeLong(keyPrefix + checkpointIntervalMs, config.checkpointIntervalMs) ?: 0
        config.minCompleteDurationMs = CacheHelper.decodeLong(keyPrefix + minCompleteDurationMs, config.minCompleteDurationMs) ?: 0
        config.maxCompleteDurationMs = CacheHelper.decodeLong(keyPrefix + maxCompleteDurationMs, config.maxCompleteDurationMs) ?: 0
        config.maxBoundaryDelayMs = CacheHelper.decodeLong(keyPrefix + maxBoundaryDelayMs, config.maxBoundaryDelayMs) ?: 0
        config.maxClockDriftMs = CacheHelper.decodeLong(keyPrefix + maxClockDriftMs, config.maxClockDriftMs) ?: 0
        config.splitQueryEnabled = CacheHelper.decodeBoolean(keyPrefix + splitQueryEnabled, config.splitQueryEnabled) ?: false
        config.splitQueryTimeoutMs = CacheHelper.decodeLong(keyPrefix + splitQueryTimeoutMs, config.splitQueryTimeoutMs) ?: 0
        config.requestDetailSampleRate = CacheHelper.decodeInt(keyPrefix + requestDetailSampleRate, config.requestDetailSampleRate) ?: 0
        config.urlMinBytes = CacheHelper.decodeLong(keyPrefix + urlMinBytes, config.urlMinBytes) ?: 0
        // Stored the same way as sampleWhiteList: the count under the field key and the elements
        // under indexed keys.
        val pathKeySize = CacheHelper.decodeInt(keyPrefix + sensitivePathKeys, 0) ?: 0
        val pathKeys = ArrayList<String>()
        for (index in 0 until pathKeySize) {
            pathKeys.add(CacheHelper.decodeString("${keyPrefix}_${sensitivePathKeys}_$index", "") ?: "")
        }
        config.sensitivePathKeys = pathKeys
        config.maxTrackedUrls = CacheHelper.decodeInt(keyPrefix + maxTrackedUrls, config.maxTrackedUrls) ?: 0
        config.maxInflightRequests = CacheHelper.decodeInt(keyPrefix + maxInflightRequests, config.maxInflightRequests) ?: 0
        config.maxRequestDetailBytes = CacheHelper.decodeLong(keyPrefix + maxRequestDetailBytes, config.maxRequestDetailBytes) ?: 0
        config.maxPayloadBytes = CacheHelper.decodeLong(keyPrefix + maxPayloadBytes, config.maxPayloadBytes) ?: 0
        config.totalAnomalyBytes = CacheHelper.decodeLong(keyPrefix + totalAnomalyBytes, config.totalAnomalyBytes) ?: 0
        config.backgroundAnomalyBytes = CacheHelper.decodeLong(keyPrefix + backgroundAnomalyBytes, config.backgroundAnomalyBytes) ?: 0
        config.noPageAnomalyBytes = CacheHelper.decodeLong(keyPrefix + noPageAnomalyBytes, config.noPageAnomalyBytes) ?: 0
        config.anomalyCooldownMs = CacheHelper.decodeLong(keyPrefix + anomalyCooldownMs, config.anomalyCooldownMs) ?: 0
        config.maxDailyMetricReports = CacheHelper.decodeInt(keyPrefix + maxDailyMetricReports, config.maxDailyMetricReports) ?: 0
        config.maxDailyAnomalyReports = CacheHelper.decodeInt(keyPrefix + maxDailyAnomalyReports, config.maxDailyAnomalyReports) ?: 0
        config.configVersion = CacheHelper.decodeString(keyPrefix + configVersion, config.configVersion) ?: ""
        // The nested report config goes under its own prefix, for example "_TrafficMonitor_report"
        // when keyPrefix is empty. Its keys are therefore kept apart from the scalar keys here,
        // and save uses the same prefix.
        config.report = MetricReportConfigCache.load("${keyPrefix}_$report")
        config.extraSampleRate = CacheHelper.decodeInt(keyPrefix + extraSampleRate, config.extraSampleRate) ?: 0
        config.extraMaxSize = CacheHelper.decodeInt(keyPrefix + extraMaxSize, config.extraMaxSize) ?: 0
        return config
    }

    /**
     * Writes every field under the same keys that load reads. A field added to one method has to
     * be added to the other, or it will not round-trip.
     */
    fun save(trafficMonitor: CcmsApmConfig.TrafficMonitor, keyPrefix: String = "") {
        CacheHelper.encode(keyPrefix + sampleRate, trafficMonitor.sampleRate)
        // A null list is saved as count 0, so load gives it back as an empty list and not as null.
        // Element keys are not cleared here, so a shorter list leaves the higher indexes in the
        // cache. They stay unread because load stops at the count.
        CacheHelper.encode(keyPrefix + sampleWhiteList, trafficMonitor.sampleWhiteList?.size ?: 0)
        trafficMonitor.sampleWhiteList?.forEachIndexed { index, value ->
            CacheHelper.encode("${keyPrefix}_${sampleWhiteList}_$index", value)
        }
        CacheHelper.encode(keyPrefix + windowIntervalMs, trafficMonitor.windowIntervalMs)
        CacheHelper.encode(keyPrefix + checkpointIntervalMs, trafficMonitor.checkpointIntervalMs)
        CacheHelper.encode(keyPrefix + minCompleteDurationMs, trafficMonitor.minCompleteDurationMs)
        CacheHelper.encode(keyPrefix + maxCompleteDurationMs, trafficMonitor.maxCompleteDurationMs)
        CacheHelper.encode(keyPrefix + maxBoundaryDelayMs, trafficMonitor.maxBoundaryDelayMs)
        CacheHelper.encode(keyPrefix + maxClockDriftMs, trafficMonitor.maxClockDriftMs)
        CacheHelper.encode(keyPrefix + splitQueryEnabled, trafficMonitor.splitQueryEnabled)
        CacheHelper.encode(keyPrefix + splitQueryTimeoutMs, trafficMonitor.splitQueryTimeoutMs)
        CacheHelper.encode(keyPrefix + requestDetailSampleRate, trafficMonitor.requestDetailSampleRate)
        CacheHelper.encode(keyPrefix + urlMinBytes, trafficMonitor.urlMinBytes)
        // Written the same way as the whitelist: the count first, then one key per index.
        CacheHelper.encode(keyPrefix + sensitivePathKeys, trafficMonitor.sensitivePathKeys?.size ?: 0)
        trafficMonitor.sensitivePathKeys?.forEachIndexed { index, value ->
            CacheHelper.encode("${keyPrefix}_${sensitivePathKeys}_$index", value)
        }
        CacheHelper.encode(keyPrefix + maxTrackedUrls, trafficMonitor.maxTrackedUrls)
        CacheHelper.encode(keyPrefix + maxInflightRequests, trafficMonitor.maxInflightRequests)
        CacheHelper.encode(keyPrefix + maxRequestDetailBytes, trafficMonitor.maxRequestDetailBytes)
        CacheHelper.encode(keyPrefix + maxPayloadBytes, trafficMonitor.maxPayloadBytes)
        CacheHelper.encode(keyPrefix + totalAnomalyBytes, trafficMonitor.totalAnomalyBytes)
        CacheHelper.encode(keyPrefix + backgroundAnomalyBytes, trafficMonitor.backgroundAnomalyBytes)
        CacheHelper.encode(keyPrefix + noPageAnomalyBytes, trafficMonitor.noPageAnomalyBytes)
        CacheHelper.encode(keyPrefix + anomalyCooldownMs, trafficMonitor.anomalyCooldownMs)
        CacheHelper.encode(keyPrefix + maxDailyMetricReports, trafficMonitor.maxDailyMetricReports)
        CacheHelper.encode(keyPrefix + maxDailyAnomalyReports, trafficMonitor.maxDailyAnomalyReports)
        CacheHelper.encode(keyPrefix + configVersion, trafficMonitor.configVersion)
        MetricReportConfigCache.save(trafficMonitor.report, "${keyPrefix}_$report")
        CacheHelper.encode(keyPrefix + extraSampleRate, trafficMonitor.extraSampleRate)
        CacheHelper.encode(keyPrefix + extraMaxSize, trafficMonitor.extraMaxSize)
    }
}
