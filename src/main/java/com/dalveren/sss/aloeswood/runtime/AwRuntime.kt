package com.dalveren.sss.aloeswood.runtime

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import com.appsflyer.internal.s0
import com.dalveren.sss.aloeswood.AwConfig
import com.dalveren.sss.aloeswood.FlushReason
import com.dalveren.sss.aloeswood.buffer.EventBuffer
import com.dalveren.sss.aloeswood.collector.AppInfoCollector
import com.dalveren.sss.aloeswood.collector.DeviceInfoCollector
import com.dalveren.sss.aloeswood.collector.MemoryCollector
import com.dalveren.sss.aloeswood.collector.PageCollector
import com.dalveren.sss.aloeswood.collector.SensorCollector
import com.dalveren.sss.aloeswood.collector.TouchGateCollector
import com.dalveren.sss.aloeswood.lifecycle.ActivityCallbacks
import com.dalveren.sss.aloeswood.lifecycle.ForegroundDispatcher
import com.dalveren.sss.aloeswood.lifecycle.LifecycleTracker
import com.dalveren.sss.aloeswood.model.AppInfo
import com.dalveren.sss.aloeswood.model.EventType
import com.dalveren.sss.aloeswood.upload.DiskQueue
import com.dalveren.sss.aloeswood.upload.EnvelopeBuilder
import com.dalveren.sss.aloeswood.upload.PrefsStore
import com.dalveren.sss.aloeswood.upload.RetryScheduler
import com.dalveren.sss.aloeswood.upload.Uploader
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

internal class AwRuntime(
    private val application: Application,
    private val config: AwConfig
) {
    private val runId = UUID.randomUUID().toString()
    private val workerThread = s0.a("Aw-Worker")
    private val handler = Handler(workerThread.looper)
    private val enabled = AtomicBoolean(false)
    private val activeSources = linkedSetOf<String>()

    private val buffer = EventBuffer(config)
    private val lifecycleTracker = LifecycleTracker(buffer, config.pageInfoProvider) { enabled.get() }
    private val sensorCollector = SensorCollector(application, buffer, config, handler)
    private val touchGateCollector = TouchGateCollector(
        buffer = buffer,
        config = config,
        handler = handler,
        onTriggerSample = { ts -> sensorCollector.triggerByGesture(ts) },
        onScheduleDelayedTask = { ts -> sensorCollector.scheduleOneSecondStatic(ts) }
    )
    private val appInfoCollector = AppInfoCollector(application)
    private val deviceInfoCollector = DeviceInfoCollector(application, buffer)
    private val pageCollector = PageCollector(buffer, config) { enabled.get() }
    private val memoryCollector = MemoryCollector()

    private val prefs = PrefsStore(application)
    private val diskQueue = DiskQueue(application)
    private val retryScheduler = RetryScheduler(handler, config)
    private val uploader = Uploader(application, config, retryScheduler, diskQueue) { ts ->
        buffer.pruneRecordsUpTo(ts)
    }
    private val appInstanceId = prefs.getOrCreateAppInstanceId()
    private val envelopeBuilder = EnvelopeBuilder(
        config = config,
        buffer = buffer,
        sensorCollector = sensorCollector,
        appInfoCollector = appInfoCollector,
        memoryCollector = memoryCollector,
        appInstanceId = appInstanceId,
        sessionId = runId,
        appInfo = run {
            val packageName = application.packageName
            try {
                val info = application.packageManager.getPackageInfo(packageName, 0)
                AppInfo(
                    appId = packageName,
                    appVersion = info.versionName ?: "",
                    buildNo = if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()
                )
            } catch (e: PackageManager.NameNotFoundException) {
                // If the package lookup fails, the package name is still reported, with an empty
                // version and build 0.
                AppInfo(
                    appId = packageName,
                    appVersion = "",
                    buildNo = 0L
                )
            }
        }
    )
    private val activityCallbacks = ActivityCallbacks(
        lifecycleTracker = lifecycleTracker,
        foregroundDispatcher = ForegroundDispatcher(touchGateCollector),
        onSensorForegroundChanged = { visible ->
            if (visible) {
                sensorCollector.setRecordingEnabled(true)
                if (sensorCollector.isActive()) {
                    sensorCollector.scheduleRecord(sensorCollector.nextSeq())
                }
                // On returning to the foreground, touch gating resumes only while at least one
                // source is running.
                touchGateCollector.setActive(enabled.get())
            } else {
                touchGateCollector.setActive(false)
                // Recording is turned off before the gate is reset and the stop is scheduled.
                sensorCollector.setRecordingEnabled(false)
                sensorCollector.resetGateAndBump()
                sensorCollector.scheduleStop()
            }
        }
    )

    @Volatile
    private var lastReportMs: Long = 0

    fun recordEvent(
        eventType: EventType,
        customized: Boolean,
        eventCode: Int,
        eventContent: String,
        eventName: String
    ): Boolean {
        if (!enabled.get()) {
            return false
        }
        buffer.recordEvent(eventType, customized, eventCode, eventContent, eventName)
        return true
    }

    fun startSource(source: String) {
        if (source.isBlank()) {
            return
        }
        // Only the first source turns capture on. Adding a duplicate name keeps the set unchanged
        // and does not start anything again.
        val wasEmpty = activeSources.isEmpty()
        activeSources.add(source)
        if (wasEmpty) {
            enabled.set(true)
            touchGateCollector.setActive(lifecycleTracker.isForeground())
            sensorCollector.start()
        }
    }

    fun stopSource(source: String, reason: FlushReason) {
        // Stopping a name that was never started returns early, with no flush.
        if (!activeSources.remove(source)) {
            return
        }
        // Capture is torn down only when the last source stops. The flush below still runs for
        // every source that is removed.
        if (activeSources.isEmpty()) {
            enabled.set(false)
            touchGateCollector.setActive(false)
            sensorCollector.resetGateAndBump()
            sensorCollector.stop()
        }
        flush(reason)
    }

    fun flush(reason: FlushReason) {
        val forced = reason == FlushReason.CAPTURE_STOP || reason == FlushReason.WINDOW_TIMEOUT
        val pendingBefore = diskQueue.pendingCount()
        // While envelopes are still queued on disk, only capture-stop and window-timeout flushes
        // go ahead; every other reason waits for the queue to drain.
        if (pendingBefore > 0 && !forced) {
            return
        }
        // The gesture count selects between the fast and the normal report interval.
        val logicalCount = buffer.getGestureCount()
        val now = System.currentTimeMillis()
        val interval = if (logicalCount >= config.fastModeGestureThreshold) {
            config.fastReportIntervalMs
        } else {
            config.normalReportIntervalMs
        }
        // lastReportMs starts at 0, so the first flush always passes this check. Example: with a
        // 30000 ms interval, a flush 10000 ms after the last report is skipped unless forced.
        if (now - lastReportMs < interval && !forced) {
            return
        }
        if (!buffer.canFlush()) {
            return
        }
        deviceInfoCollector.refresh()
        // A null envelope leaves lastReportMs unchanged, so the next flush is not throttled by
        // this attempt.
        val envelope = envelopeBuilder.build(reason) ?: return
        lastReportMs = now

        // With a backlog on disk, the new envelope is persisted behind it and a retry is
        // scheduled, rather than uploaded ahead of older data.
        if (pendingBefore > 0) {
            uploader.persistOnly(envelope)
            uploader.scheduleRetry()
        } else {
            uploader.uploadSnapshot(envelope)
        }
    }

    fun start() {
        if (config.autoRegisterLifecycleCallbacks) {
            application.registerActivityLifecycleCallbacks(activityCallbacks)
        }
        if (config.periodicFlushEnabled) {
            handler.postDelayed(PeriodicFlushTask(this), config.periodicFlushIntervalMs)
        }
        buffer.reportTriggerThreshold = config.reportTriggerThreshold
        // Threshold-triggered flushes are posted to the worker handler rather than run inside the
        // buffer call.
        buffer.onReportTrigger = { _ -> handler.post(FlushTask(this)) }
        if (config.appLaunchAutoStart) {
            handler.post(AppLaunchTask(this))
        }
    }

}
