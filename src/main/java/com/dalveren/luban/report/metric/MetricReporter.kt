/*
 * Sends one metric to up to two channels, chosen by config flags. The tracker call runs first, and
 * its outcome is not returned.
 */
package com.dalveren.luban.report.metric

import com.dalveren.logging.api.monitor.ReportResult
import com.dalveren.luban.ccms.CcmsApmConfig

/**
 * Sends one metric through the channels its monitor's [CcmsApmConfig.MetricReportConfig] enables:
 * the APM tracker ([trackAction]) and the logging SDK's monitor ([loggingAction]). The result is
 * the logging channel's (null when that channel is off).
 */
object MetricReporter {
    @JvmStatic
    fun report(
        metricReporter: CcmsApmConfig.MetricReportConfig,
        trackAction: () -> Unit,
        loggingAction: () -> ReportResult?,
    ): ReportResult? {
        if (metricReporter.trackerEnabled) trackAction()
        // Null means either logging is disabled or loggingAction itself returned null; with both
        // flags off, neither action runs.
        return if (metricReporter.loggingEnabled) loggingAction() else null
    }
}
