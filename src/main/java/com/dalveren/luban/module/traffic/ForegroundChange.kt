package com.dalveren.luban.module.traffic

import android.app.Application
import com.dalveren.app.biz.stability.asm.csa.RandomProvider
import com.dalveren.logging.api.monitor.ReportResult
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.ccms.CcmsApmConfig.TrafficMonitor
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.report.metric.MetricReporter
import com.dalveren.luban.toggle.ToggleManager2

internal class ForegroundChange(private val store: TrafficTask, private val restartFlag: Boolean) : () -> Unit {
    override fun invoke() {
        val rawContext = AppContextHolder.context
        // Tries three sources for the Application; if none yields one, nothing in the store is
        // changed.
        val application = rawContext as? Application
            ?: AppContextHolder.application
            ?: rawContext?.applicationContext as? Application ?: return
        val stateStore = StateStore(application)
        val restored = stateStore.load()
        val submitter = TrafficRecordBuffer(
            restored,
            stateStore::save,
            { record: TrafficRecord ->
                val currentConfig = store.monitorConfig
                // Reads store.monitorConfig at submit time, so later config changes apply to
                // queued records.
                val result = MetricReporter.report(
                    currentConfig.report,
                    PbReportAction(record, currentConfig),
                    LoggingSubmitAction(record),
                ) as ReportResult?
                when {
                    // With logging disabled, the record counts as accepted whatever the report
                    // returned.
                    !store.monitorConfig.report.loggingEnabled -> ReadOutcome.ACCEPTED
                    result == null -> ReadOutcome.ERROR
                    result.isAccepted -> ReadOutcome.ACCEPTED
                    else -> ReadOutcome.REJECTED
                }
            },
            onBudgetDropped = DroppedRecordLogger,
            isSamplingEnabled = { ToggleManager2.trafficEnabled && !store.stopped.get() },
            isBudgetEnabled = TrackerReadyCheck,
        )
        store.submitter = submitter
        store.splitSource = ContextHolder(application)
        // Falls back to the default monitor when the remote config is missing or invalid.
        val configuredMonitor = CcmsApmConfig.trafficMonitor?.takeIf(ConfigValidator::isConfigValid)
            ?: store.property.defaultMonitor as TrafficMonitor
        val currentMonitor = configuredMonitor.copy()
        // An invalid config leaves the previous monitorConfig in place.
        if (ConfigValidator.isConfigValid(currentMonitor)) store.monitorConfig = currentMonitor
        store.configIndex = store.monitorConfig.sampleRate
        store.configRevision = store.monitorConfig.requestDetailSampleRate
        val enabled = ConfigValidator.isConfigValid(currentMonitor) && run {
            val sampleRate = currentMonitor.sampleRate
            // Rate is a percentage: 100 or more always samples, 0 or less never; 30 passes when
            // nextInt(100) is 0..29.
            sampleRate >= 100 || sampleRate > 0 &&
                RandomProvider.random().nextInt(100) < sampleRate
        }
        store.collectionEnabled = enabled
        // Detail is only rolled for sampled sessions, so rates 50 and 20 give detail in about 10%
        // of sessions.
        store.requestDetailSampled = enabled && run {
            val sampleRate = currentMonitor.requestDetailSampleRate
            sampleRate >= 100 || sampleRate > 0 &&
                RandomProvider.random().nextInt(100) < sampleRate
        }
        if (LLog.enableDebug) {
            LLog.d(
                "TrafficTask",
                "sampling resolved, configValid=${ConfigValidator.isConfigValid(currentMonitor)}, " +
                    "sampled=${store.collectionEnabled}, " +
                    "detailSampled=${store.requestDetailSampled}, " +
                    "sampleRate=${store.configIndex}, " +
                    "requestDetailSampleRate=${store.configRevision}",
            )
        }
        // The foreground flag is set before the lifecycle state is updated and collection starts.
        store.foreground = restartFlag
        store.updateLifecycleState()
        TrafficTask.startCollection(store)
    }
}
