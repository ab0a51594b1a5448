package com.dalveren.luban.module.storage2

import android.os.Looper
import android.os.SystemClock
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.foreground.IAppForegroundListeners
import com.dalveren.luban.common.mmkv.MMKVManager
import com.dalveren.luban.module.cpu.business.CpuAsmEntry
import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskConfig
import com.dalveren.luban.threads.AppCoroutineScope
import com.dalveren.luban.threads.CoroutineDispatchers
import com.dalveren.luban.threads.PerformanceTracker
import com.dalveren.monitor.trace.TraceMonitor
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch

/**
 * Schedules the Storage2 module on a background thread after the app enters background.
 */
class Storage2Task(config: TaskConfig) : BaseTask(config), IAppForegroundListeners {

    private val scanInProgress = AtomicBoolean(false)
    private val foregrounded = AtomicBoolean(false)

    private val monitorConfig: CcmsApmConfig.Storage2Monitor
        get() = property.monitor as CcmsApmConfig.Storage2Monitor

    override fun run() {
        val wallStartMs = SystemClock.uptimeMillis()
        val cpuStartMs = SystemClock.currentThreadTimeMillis()
        val onMainThread = Looper.getMainLooper() == Looper.myLooper()

        // Trace and CPU accounting hooks around the task body.
        if (onMainThread) {
            TraceMonitor.traceBegin("run", "com/shopee/luban/module/storage2/Storage2Task", "runnable")
        }
        LLog.d("Storage2Task") {
            "task started, toggleOn=${property.enabled}, sampleRate=${monitorConfig.sampleRate}"
        }
        if (onMainThread) {
            TraceMonitor.traceEnd("run", "com/shopee/luban/module/storage2/Storage2Task", "runnable")
        }
        CpuAsmEntry.asmRunnableEntry(
            cpuStartMs,
            "com/dalveren/luban/module/task/BaseTask-com/dalveren/luban/module/storage2/Storage2Task",
        )

        PerformanceTracker.record(wallStartMs, "Storage2Task")
    }

    override fun onBackground(activityName: String?, timestamp: Long) {
        LLog.d("Storage2Task") {
            "onBackground, activityName=$activityName, toggleOn=${property.enabled}, running=${scanInProgress.get()}"
        }
        // compareAndSet lets only one background event start a scan; every early return below must
        // reset the flag or no later scan can start.
        if (!property.enabled || !scanInProgress.compareAndSet(false, true)) return
        if (!monitorConfig.report.loggingEnabled && !monitorConfig.report.trackerEnabled) {
            scanInProgress.set(false)
            return
        }

        val now = System.currentTimeMillis()
        val lastComplete = MMKVManager.getLong(
            "STORAGE2_last_complete_scan",
            0L,
        ) ?: 0L
        val lastAttempt = MMKVManager.getLong(
            "STORAGE2_last_attempt",
            0L,
        ) ?: 0L
        // A negative interval is clamped to 0, so it disables the wait instead of making every
        // difference pass.
        val sampleIntervalMs = monitorConfig.sampleIntervalMs.coerceAtLeast(0L)
        // Failed or incomplete attempts are retried at most every hour, or sooner when the sample
        // interval is shorter; for example a 24 h sample interval gives a 1 h retry interval.
        val retryIntervalMs = minOf(sampleIntervalMs, 3600000L)
        if (now - lastComplete < sampleIntervalMs || now - lastAttempt < retryIntervalMs) {
            LLog.d("Storage2Task") {
                "scan skipped by interval, sinceLastComplete=${now - lastComplete}" +
                        "ms, sinceLastAttempt=${now - lastAttempt}ms, sampleInterval=${monitorConfig.sampleIntervalMs}" +
                        "ms, retryInterval=${retryIntervalMs}ms"
            }
            scanInProgress.set(false)
            return
        }

        // The attempt time is stored before the scan, so a crash mid-scan still delays the next
        // try by the retry interval.
        MMKVManager.putLong("STORAGE2_last_attempt", now)
        // Cleared before launching so a foreground flag left over from an earlier session does not
        // stop the new scan immediately.
        foregrounded.set(false)
        AppCoroutineScope.launch(CoroutineDispatchers.background) {
            val startedAt = SystemClock.elapsedRealtime()
            LLog.d("Storage2Task") {
                "scan started, maxDuration=${monitorConfig.maxScanDurationMs}" +
                        "ms, maxFiles=${monitorConfig.maxEnumeratedFiles}, maxDepth=${monitorConfig.maxScanDepth}"
            }
            try {
                // The collector polls this lambda to stop early once the app returns to the
                // foreground; a null payload means no report is produced.
                val payload = Storage2Collector(monitorConfig).collect { foregrounded.get() }
                val reportResult = payload?.let { Storage2Reporter.reportPayload(it, monitorConfig) }
                if (payload != null) {
                    LLog.d("Storage2Task") {
                        val outerCompleted = payload.complete
                        "scan finished, duration=" +
                                (SystemClock.elapsedRealtime() - startedAt) +
                                "ms, complete=" + outerCompleted +
                                ", payloadBytes=" + payload.utf8Length() +
                                ", reportResult=" + reportResult +
                                ", recordUUID=" + payload.recordUUID
                    }
                    // With logging enabled only an accepted logging report counts.
                    val enqueueAccepted = if (monitorConfig.report.loggingEnabled) {
                        // Only a logging result marked accepted counts; a null result from a
                        // failed logging report counts as not accepted.
                        reportResult?.isAccepted == true
                    } else {
                        monitorConfig.report.trackerEnabled
                    }
                    // The completion time is only stored when the scan was complete and the report
                    // was taken, so a partial or rejected scan is retried after the retry
                    // interval.
                    if (enqueueAccepted && payload.complete) {
                        MMKVManager.putLong(
                            "STORAGE2_last_complete_scan",
                            System.currentTimeMillis(),
                        )
                    } else if (!enqueueAccepted) {
                        LLog.w("Storage2Task") { "Logging did not enqueue Storage2 report: $reportResult" }
                    }
                } else {
                    LLog.w("Storage2Task") {
                        "scan finished without report, duration=${SystemClock.elapsedRealtime() - startedAt}ms"
                    }
                }
            } catch (throwable: Throwable) {
                LLog.e("Storage2Task", "scan/report failed: ${throwable.message}")
            } finally {
                // Runs on success, failure and cancellation alike, so the next background event
                // can start a scan.
                scanInProgress.set(false)
            }
        }
    }

    override fun onForeground(activityName: String?, timestamp: Long) {
        // Signals a running scan to stop.
        if (scanInProgress.get()) {
            LLog.d("Storage2Task") { "onForeground, cancel ongoing scan" }
        }
        // Set even when no scan is running; onBackground clears it before the next scan starts.
        foregrounded.set(true)
    }
}
