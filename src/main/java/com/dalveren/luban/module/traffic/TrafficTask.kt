package com.dalveren.luban.module.traffic

import android.app.Activity
import android.app.usage.NetworkStats
import android.app.usage.NetworkStatsManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.util.Base64
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.constant.NetworkType
import com.dalveren.luban.common.foreground.AppForegroundMgr
import com.dalveren.luban.common.foreground.IAppForegroundListeners
import com.dalveren.luban.common.lifecircle.AppLifeCircleMgr
import com.dalveren.luban.common.lifecircle.IActivityLifecycleCallbacks
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.model.common.ProcessInfoUtils
import com.dalveren.luban.common.utils.net.NetworkChangeListener
import com.dalveren.luban.common.utils.thread.ThreadUtils2
import com.dalveren.luban.module.cpu.business.CpuAsmEntry
import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskConfig
import com.dalveren.luban.threads.PerformanceTracker
import com.dalveren.luban.toggle.ToggleManager2
import com.dalveren.monitor.trace.TraceMonitor
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.absoluteValue
import kotlin.math.max

private object TickFailureLogger : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        // Only logs; the exception is not rethrown.
        LLog.w("Traffic", "Traffic tick failed: $e")
    }
}

class TrafficTask(taskConfig: TaskConfig) : BaseTask(taskConfig),
    IAppForegroundListeners, IActivityLifecycleCallbacks, NetworkChangeListener {

    val running = AtomicBoolean()
    val stopped = AtomicBoolean()
    val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor(
        TrafficThreadFactory()
    )
    val executor: ExecutorService = Executors.newSingleThreadExecutor(
        QueryThreadFactory()
    )
    lateinit var submitter: TrafficRecordBuffer
    lateinit var splitSource: ContextHolder
    val requestTracker = RequestTracker()
    val lifecycleState = StatusHolder()
    val splitQueryRunner = ExecutorHolder(scheduler, executor)
    val checkpointScheduler =
        TrafficScheduler(
            scheduler,
            {
                // Checkpoints keep running while a window is open, or while pending records exist
                // and some report channel is enabled.
                !stopped.get() && ToggleManager2.trafficEnabled && (
                    currentWindow != null || (
                        this::submitter.isInitialized &&
                            getSavedState().pending.isNotEmpty() &&
                            (monitorConfig.report.trackerEnabled || monitorConfig.report.loggingEnabled)
                        )
                    )
            },
            {
                val window = currentWindow
                if (window == null) {
                    monitorConfig.checkpointIntervalMs
                } else {
                    val elapsed = SystemClock.elapsedRealtime() - window.startSnapshot.elapsedMs
                    // The next checkpoint never passes the window end; coerceAtLeast keeps the
                    // delay positive even when the window is already overdue.
                    val delay = (window.monitorConfig.windowIntervalMs - elapsed).coerceAtLeast(1L)
                    minOf(window.monitorConfig.checkpointIntervalMs, delay)
                }
            },
            {
                if (!ToggleManager2.trafficEnabled) {
                    stopCollection()
                } else {
                    onSnapshot(null, null)
                    if (currentWindow != null) saveCheckpoint()
                    flushPending()
                }
            },
            TickFailureLogger,
        )
    var currentWindow: TrafficWindow? = null
    var foreground = false
    var runId = ""
    var recordId = ""
    var runStartMs = 0L
    var runStartElapsedMs = 0L
    var runObservedRxBytes = 0L
    var runObservedTxBytes = 0L
    var runInterrupted = false
    var configIndex = 0
    var configRevision = 0
    var collectionEnabled = false
    var requestDetailSampled = false
    var runState = SnapshotHolder()
    var monitorConfig = CcmsApmConfig.TrafficMonitor()
    var commonInfoEncoded = ""

    fun saveCheckpoint() {
        val window = currentWindow ?: return
        val state = getSavedState()
        val timestamp = window.endSnapshot.wallMs
        val info = commonInfoEncoded
        val payload = window.toJson(true)
        // The checkpoint is built from a partial payload marked true, which the window-close path
        // builds with false.
        submitter.writeStatus(payload)
        payload.addProperty(
            "attributionStatus",
            when {
                window.monitorConfig.requestDetailSampleRate == 0 -> "DISABLED"
                !requestDetailSampled -> "NOT_SAMPLED"
                else -> "NOT_PERSISTED"
            },
        )
        state.checkpoint = TrafficRecord("traffic_window", timestamp, info, payload)
        submitter.isAllowed()
    }

    fun postTask(function: () -> Unit) {
        // Tasks posted after shutdown, or rejected during it, are dropped silently.
        if (scheduler.isShutdown) return
        try {
            scheduler.execute { runSafely(function) }
        } catch (_: RejectedExecutionException) {
        }
    }

    fun flushPending() {
        if (stopped.get() || !this::submitter.isInitialized) return
        val buffer = submitter
        val config = monitorConfig
        // Nothing is sent without sampling or without at least one report channel.
        if ((!buffer.isSamplingEnabled()) || (!config.report.loggingEnabled && !config.report.trackerEnabled)) return
        val state = buffer.savedState
        // With the tracker channel on and pending records present, sending waits until the budget
        // is enabled.
        if (state.pending.isNotEmpty() && config.report.trackerEnabled && !buffer.isBudgetEnabled()) return
        val clock = buffer.clock
        val today = SimpleDateFormat(
            "yyyy-MM-dd",
            Locale.US,
        ).format(Date(clock()))
        // Daily counters reset when the formatted date of the buffer's clock changes, using the
        // device's default time zone.
        if (state.dailyDate != today) {
            state.dailyDate = today
            state.metricCount = 0
            state.anomalyCount = 0
        }
        val iterator = state.pending.iterator()
        while (iterator.hasNext()) {
            val record = iterator.next()
            val recordId = RecordIds.recordIdOf(record)
            // Records already sent or added in this run are skipped but left in the pending list.
            if (recordId in buffer.seenKeys) continue
            val anomaly = record.anomalyType != null
            val dailyLimit = if (anomaly) {
                config.maxDailyAnomalyReports
            } else {
                config.maxDailyMetricReports
            }
            val dailyCount = if (anomaly) {
                state.anomalyCount
            } else {
                state.metricCount
            }
            // Only records of the current run get the current status written into them.
            if (buffer.currentKey.isNotEmpty() && record.payload.get("runId").asString == buffer.currentKey) {
                buffer.writeStatus(record.payload)
            }
            PayloadSizer.trim(record.payload, config)
            // Over-limit or oversized records are dropped for good rather than retried later.
            if (
                dailyCount >= dailyLimit ||
                PayloadSizer.byteSize(record.payload) > config.maxPayloadBytes
            ) {
                buffer.budgetDroppedCount++
                iterator.remove()
                buffer.onBudgetDropped()
                continue
            }
            val status = try {
                buffer.submitStatusMapper(record)
            } catch (_: Exception) {
                ReadOutcome.ERROR
            }
            if (config.report.loggingEnabled) buffer.previousLoggingSubmitStatus = status
            // Only accepted records leave the list and count against the daily limit; other
            // outcomes stay pending for a later flush.
            if (status == ReadOutcome.ACCEPTED) {
                iterator.remove()
                if (anomaly) {
                    state.anomalyCount++
                    state.cooldowns[record.anomalyType!!] = clock()
                } else {
                    state.metricCount++
                }
            } else if (config.report.loggingEnabled) {
                buffer.loggingSubmitFailureCount++
            }
        }
        buffer.isAllowed()
    }

    /**
     * The remote config is copied with this task's index and revision so those values always come
     * from the task.
     */
    fun adjustMonitor(config: CcmsApmConfig.TrafficMonitor) =
        config.copy(
            sampleRate = configIndex,
            requestDetailSampleRate = configRevision,
            report = config.report.copy(),
        )

    fun getSavedState(): TrafficSavedState = submitter.savedState

    fun onSnapshot(
        foregroundState: Boolean?,
        transitionTimestampMs: Long?,
    ) {
        if (!ToggleManager2.trafficEnabled) {
            stopCollection()
            return
        }
        val window = currentWindow ?: return
        val now = TrafficStatsReader.instance.sample()
        // A periodic sample that finds the foreground state changed without a callback cannot
        // place the boundary, so attribution is uncertain.
        if (
            foregroundState == null &&
            AppForegroundMgr.isForeground != foreground
        ) {
            window.foregroundTransition = true
        }
        window.uidReadCount++
        window.uidReadDurationMs += now.durationMs
        if (!now.isSuccessful) {
            window.gap = true
            window.uidReadStatus = now.status
            // Clearing the previous sample makes the next successful sample a new baseline, so
            // bytes across a failed read are never counted.
            window.baselineSnapshot = null
            window.endSnapshot = now
        } else {
            window.uidReadSuccessCount++
            if (now.uid != window.startSnapshot.uid) {
                window.gap = true
                window.uidReadStatus = "UID_CHANGED"
                window.baselineSnapshot = null
                window.endSnapshot = now
            } else {
                val previous = window.baselineSnapshot
                if (previous != null) {
                    val observedDuration = now.elapsedMs - previous.elapsedMs
                    window.snapshotGapMs = max(window.snapshotGapMs, observedDuration)
                    when {
                        now.uid != previous.uid -> {
                            window.gap = true
                            window.uidReadStatus = "UID_CHANGED"
                        }
                        // A counter going backwards or elapsed time going backwards means the
                        // source reset; no delta is added and the window is marked interrupted.
                        now.rx < previous.rx || now.tx < previous.tx || observedDuration < 0 -> {
                            window.gap = true
                            window.uidReadStatus = "RESET"
                        }
                        else -> {
                            // Deltas are only computed between two successful samples with the
                            // same uid, so they are never negative here.
                            val rxDelta = now.rx - previous.rx
                            val txDelta = now.tx - previous.tx
                            window.rxBytes += rxDelta
                            window.txBytes += txDelta
                            when (window.sampled) {
                                true -> {
                                    window.foregroundRxBytes += rxDelta
                                    window.foregroundTxBytes += txDelta
                                }
                                false -> {
                                    window.backgroundRxBytes += rxDelta
                                    window.backgroundTxBytes += txDelta
                                }
                                // When the current foreground state is unknown, bytes still count
                                // toward the window totals but not toward either side, and
                                // attribution is flagged uncertain.
                                null -> window.foregroundTransition = true
                            }
                            window.observedDurationMs += observedDuration
                            // Drift compares wall-clock progress with elapsed-realtime progress;
                            // for example 10000 ms of wall time over 9000 ms of elapsed time gives
                            // a drift of 1000 ms.
                            val drift =
                                ((now.wallMs - previous.wallMs) - observedDuration).absoluteValue
                            if (drift > window.monitorConfig.maxClockDriftMs) window.backgrounded = true
                        }
                    }
                }
                window.baselineSnapshot = now
                window.endSnapshot = now
            }
        }
        if (
            foregroundState != null &&
            foregroundState != foreground
        ) {
            // A transition is trusted only if its timestamp exists, is not before the window
            // start, and lies within maxBoundaryDelayMs of this sample's wall time.
            val transitionValid = transitionTimestampMs != null &&
                transitionTimestampMs >= window.startSnapshot.wallMs &&
                (now.wallMs - transitionTimestampMs).absoluteValue <= monitorConfig.maxBoundaryDelayMs
            val now_time = now.wallMs
            if (!transitionValid || now_time < window.windowStartMs) window.foregroundTransition = true
            // A segment is recorded only when it has positive length; a backwards clock gives no
            // segment and sets clockDrift instead.
            if (now_time > window.windowStartMs) {
                window.intervals.add(
                    TrafficSegment(
                        window.windowStartMs,
                        now_time,
                        if (transitionValid) window.sampled else null,
                    )
                )
            }
            if (now_time < window.windowStartMs) window.backgrounded = true
            window.windowStartMs = now_time
            window.sampled = foregroundState
            foreground = foregroundState
        }
        // The window closes only after windowIntervalMs of elapsed time since its start; earlier
        // calls just accumulate samples.
        if (now.elapsedMs - window.startSnapshot.elapsedMs < window.monitorConfig.windowIntervalMs) return
        val payload = window.toJson(false)
        val config = window.monitorConfig
        val httpSummary: JsonObject? = if (requestDetailSampled && config.requestDetailSampleRate > 0) {
            val tracker = requestTracker
            synchronized(tracker) {
                // No summary is built when nothing was counted or dropped, which leads to the
                // NO_OBSERVED_REQUEST status below.
                if (tracker.totals.count != 0L || tracker.droppedRequestCount != 0L) {
                    val urlStats = JsonArray()
                    var omittedCount = 0L
                    var omittedBytes = 0L
                    for ((url, stats) in tracker.urlStats) {
                        // URLs under urlMinBytes are folded into the omitted count and bytes, so
                        // the listed URLs plus omitted bytes still account for every tracked URL.
                        if (stats.rx + stats.tx >= config.urlMinBytes) {
                            val item = tracker.toJson(stats)
                            item.addProperty("url", url)
                            urlStats.add(item)
                        } else {
                            omittedCount += 1L
                            omittedBytes += stats.rx + stats.tx
                        }
                    }
                    val summary = JsonObject()
                    summary.addProperty("requestCount", tracker.totals.count)
                    summary.addProperty("requestRxBytes", tracker.totals.rx)
                    summary.addProperty("requestTxBytes", tracker.totals.tx)
                    summary.addProperty("requestTotalBytes", tracker.totals.rx + tracker.totals.tx)
                    summary.addProperty("urlMinBytes", config.urlMinBytes)
                    summary.addProperty("requestDetailSampleRate", config.requestDetailSampleRate)
                    summary.addProperty(
                        "detailStatus",
                        if (tracker.untrackedRequestCount <= 0L && tracker.droppedRequestCount <= 0L) {
                            if (omittedCount > 0L) "FILTERED" else "COMPLETE"
                        } else {
                            "PARTIAL"
                        },
                    )
                    summary.addProperty("omittedUrlCount", omittedCount)
                    summary.addProperty("omittedUrlBytes", omittedBytes)
                    summary.addProperty("droppedRequestCount", tracker.droppedRequestCount)
                    summary.addProperty("untrackedRequestCount", tracker.untrackedRequestCount)
                    summary.addProperty("untrackedRequestBytes", tracker.untrackedBytes)
                    val networkStats = JsonArray()
                    val library = tracker.toJson(tracker.totals)
                    library.addProperty("networkLibrary", "okhttp")
                    library.add("urlStats", urlStats)
                    networkStats.add(library)
                    summary.add("networkStats", networkStats)
                    // Start the next window with empty request counters
                    tracker.urlStats.clear()
                    tracker.totals = RequestTracker.Bytes()
                    tracker.untrackedRequestCount = 0L
                    tracker.untrackedBytes = 0L
                    tracker.droppedRequestCount = 0L
                    summary
                } else {
                    null
                }
            }
        } else {
            null
        }
        payload.addProperty("attributionStatus", when {
            config.requestDetailSampleRate == 0 -> "DISABLED"
            !requestDetailSampled -> "NOT_SAMPLED"
            httpSummary == null -> "NO_OBSERVED_REQUEST"
            else -> "AVAILABLE"
        })
        if (httpSummary != null) payload.add("httpSummary", httpSummary)
        PayloadSizer.trim(payload, config)
        submitter.writeStatus(payload)
        val window_used = TrafficRecord("traffic_window", now.wallMs, commonInfoEncoded, payload)
        // Run totals add the closed window's bytes before the run record is built, so the run
        // record includes this window.
        runObservedRxBytes += window.rxBytes
        runObservedTxBytes += window.txBytes
        runInterrupted = runInterrupted || window.gap
        val run_state = getSavedState()
        val runTimestamp = now.wallMs
        val runInfo = commonInfoEncoded
        val runPayload = JsonObject().also {
            it.addProperty("recordId", recordId)
            it.addProperty("runId", runId)
            it.addProperty("uid", now.uid)
            it.addProperty("runStartMs", runStartMs)
            it.addProperty("runEndMs", now.wallMs)
            it.addProperty("runDurationMs", now.elapsedMs - runStartElapsedMs)
            it.addProperty("runObservedRxBytes", runObservedRxBytes)
            it.addProperty("runObservedTxBytes", runObservedTxBytes)
            it.addProperty("runInterrupted", runInterrupted)
            it.addProperty("configVersion", monitorConfig.configVersion)
        }
        submitter.writeStatus(runPayload)
        run_state.run = TrafficRecord("traffic_run", runTimestamp, runInfo, runPayload)
        // The window record's id is marked as seen only when it was added, so flushPending skips
        // it instead of sending it twice.
        if (submitter.tryAddRecord(window_used)) {
            submitter.seenKeys.add(RecordIds.recordIdOf(window_used))
        }
        // The checkpoint of the closed window is cleared before the next window writes its own
        // checkpoint.
        getSavedState().checkpoint = null
        val newConfig = CcmsApmConfig.trafficMonitor
            ?.takeIf(ConfigValidator::isConfigValid) ?: monitorConfig
        if (ConfigValidator.isConfigValid(newConfig)) {
            monitorConfig = adjustMonitor(newConfig)
        }
        currentWindow = TrafficWindow(
            runId,
            monitorConfig.copy(),
            now,
            foreground,
            false,
        )
        val run_time = monitorConfig
        requestTracker.configure(
            run_time.takeIf {
                requestDetailSampled &&
                    it.requestDetailSampleRate > 0
            },
        )
        saveCheckpoint()
        updateLifecycleState()
        val status = lifecycleState.state
        // The split query reads the closed window, not the new one, and is frozen at the closed
        // window's last elapsed time.
        querySplitStats(window, window.endSnapshot.elapsedMs, WindowReadyAction(this, window, window_used, status))
    }

    fun querySplitStats(
        window: TrafficWindow,
        frozenRealtimeMs: Long,
        continuation: (SplitResult) -> Unit,
    ) {
        val state = runState
        val splitQueryEnabled = window.monitorConfig.splitQueryEnabled
        val splitQueryTimeoutMs = window.monitorConfig.splitQueryTimeoutMs
        val task: () -> SplitResult = {
            val collector = splitSource
            val uid = window.startSnapshot.uid
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                SplitResult(
                    missing = TrafficWindow.splitMetricKeys.associateWith { "UNSUPPORTED" },
                    status = "UNSUPPORTED",
                    source = "NONE",
                )
            } else {
                val manager = collector.context.getSystemService(
                    Context.NETWORK_STATS_SERVICE,
                ) as? NetworkStatsManager
                if (manager == null) {
                    SplitResult(
                        missing = TrafficWindow.splitMetricKeys.associateWith { "UNSUPPORTED" },
                        status = "UNSUPPORTED",
                        source = "NONE",
                    )
                } else {
                    val startedAt = SystemClock.elapsedRealtime()
                    val splits = TrafficWindow.splitMetricKeys.associateWith { 0L }.toMutableMap()
                    val states = LinkedHashMap<String, String>()
                    var attempted = 0
                    var successful = 0
                    listOf(
                        ConnectivityManager.TYPE_WIFI,
                        ConnectivityManager.TYPE_MOBILE,
                    ).forEach {
                        val type = if (it == ConnectivityManager.TYPE_WIFI) "Wifi" else "Mobile"
                        // Each connection type fills only the split keys containing its name, so a
                        // failure marks just those keys.
                        val keys = TrafficWindow.splitMetricKeys.filter { key -> key.contains(type) }
                        attempted++
                        var query: NetworkStats? = null
                        try {
                            query = manager.querySummary(
                                it,
                                null,
                                Long.MIN_VALUE,
                                Long.MAX_VALUE,
                            ) ?: throw IllegalStateException("No network stats")
                            val bucket = NetworkStats.Bucket()
                            while (query.hasNextBucket()) {
                                check(query.getNextBucket(bucket)) { "Unreadable bucket" }
                                // Only buckets of the window's starting uid are summed.
                                if (bucket.uid != uid) continue
                                check(bucket.rxBytes >= 0 && bucket.txBytes >= 0) { "Negative bytes" }
                                val actual = when (bucket.state) {
                                    NetworkStats.Bucket.STATE_FOREGROUND -> "foreground"
                                    NetworkStats.Bucket.STATE_DEFAULT -> "background"
                                    else -> throw IllegalStateException("Unclassified system state")
                                }
                                val rx = "$actual${type}RxBytes"
                                val tx = "$actual${type}TxBytes"
                                splits[rx] = splits.getValue(rx) + bucket.rxBytes
                                splits[tx] = splits.getValue(tx) + bucket.txBytes
                            }
                            successful++
                        } catch (_: SecurityException) {
                            keys.forEach { key -> states[key] = "PERMISSION_DENIED" }
                        } catch (_: Exception) {
                            keys.forEach { key -> states[key] = "ERROR" }
                        } finally {
                            // The stats object is closed on every path, including failures.
                            query?.close()
                        }
                    }
                    SplitResult(
                        splits,
                        states,
                        when {
                            states.isEmpty() -> "SUCCESS"
                            states.size < TrafficWindow.splitMetricKeys.size -> "PARTIAL"
                            else -> states.values.first()
                        },
                        SystemClock.elapsedRealtime() - startedAt,
                        attempted,
                        successful,
                        "NETWORK_STATS",
                    )
                }
            }
        }
        val publish: (SplitResult) -> Unit = { result ->
            runSafely(SnapshotBuilder(result, frozenRealtimeMs, window, continuation, state))
        }
        val query = splitQueryRunner
        // Only one split query runs at a time; a busy runner falls through to the TIMEOUT result
        // below.
        if (splitQueryEnabled && query.running.compareAndSet(false, true)) {
            val finished = AtomicBoolean()
            val fallback = TimeoutFallbackTask(finished, publish)
            // The fallback publishes a result if the query does not finish in time; the finished
            // flag makes sure only one result is published.
            val timeout = query.scheduler.schedule(fallback, splitQueryTimeoutMs, TimeUnit.MILLISECONDS)
            try {
                query.executor.execute(SnapshotTask(task, query, finished, timeout, publish))
                return
            } catch (_: RejectedExecutionException) {
                query.running.set(false)
                timeout.cancel(false)
                // The flag is checked so that a fallback that already ran does not lead to a
                // second publish.
                if (finished.compareAndSet(false, true)) {
                    publish(
                        SplitResult(
                            missing = TrafficWindow.splitMetricKeys.associateWith { "ERROR" },
                            status = "ERROR",
                            source = "NETWORK_STATS",
                        )
                    )
                }
                return
            }
        }
        val status = if (splitQueryEnabled) "TIMEOUT" else "DISABLED"
        publish(
            SplitResult(
                missing = TrafficWindow.splitMetricKeys.associateWith { status },
                status = status,
                source = "NONE",
            )
        )
    }

    fun updateLifecycleState() {
        lifecycleState.state = when {
            // STARTED is sticky: once an activity has started, the state never moves back.
            lifecycleState.state == WindowStatus.STARTED -> WindowStatus.STARTED
            AppLifeCircleMgr.started -> WindowStatus.STARTED
            AppLifeCircleMgr.isRegistered.get() -> WindowStatus.NOT_STARTED
            else -> WindowStatus.UNKNOWN
        }
    }

    fun runSafely(function: () -> Unit) {
        try {
            function()
        } catch (e: Exception) {
            LLog.e("Traffic", "Traffic task failed: ${e.message}")
        }
    }

    fun scheduleCheckpoint() {
        val checkpoint = checkpointScheduler
        // Raising the sequence number first lets a callback from an older schedule see it is
        // stale.
        checkpoint.lastScheduledAt++
        checkpoint.scheduledFuture?.cancel(false)
        checkpoint.scheduledFuture = null
        // The first checkpoint waits for the delay from the time provider.
        if (checkpoint.shouldRun()) checkpoint.scheduleAfter(checkpoint.lastScheduledAt, checkpoint.timeProvider())
    }

    override fun onForeground(s: String?, b: Long) {
        postTask {
            updateLifecycleState()
            if (currentWindow != null) {
                onSnapshot(true, b)
                saveCheckpoint()
                flushPending()
                scheduleCheckpoint()
            } else {
                foreground = true
                if (this::submitter.isInitialized) flushPending()
            }
        }
    }

    override fun onBackground(s: String?, b: Long) {
        postTask {
            if (currentWindow != null) {
                onSnapshot(false, b)
                saveCheckpoint()
                flushPending()
                scheduleCheckpoint()
            } else {
                foreground = false
            }
        }
    }

    override fun onActivityStarted(activity: Activity, l: Long) {
        postTask { lifecycleState.state = WindowStatus.STARTED }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?, l: Long) {}
    override fun onActivityResumed(activity: Activity, l: Long) {}
    override fun onActivityPaused(activity: Activity, l: Long) {}
    override fun onActivityStopped(activity: Activity, l: Long) {}
    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle, l: Long) {}
    override fun onActivityDestroyed(activity: Activity, l: Long) {}

    override fun onNetworkChanged(available: Boolean, networkType: NetworkType) {
        postTask {
            if (currentWindow != null) {
                onSnapshot(null, null)
                saveCheckpoint()
                scheduleCheckpoint()
            }
        }
    }

    override fun run() {
        val uptimeMillis = SystemClock.uptimeMillis()
        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
        val onMainThread = Looper.getMainLooper() == Looper.myLooper()
        if (onMainThread) {
            TraceMonitor.begin("run", "com/dalveren/luban/module/traffic/TrafficTask", "runnable")
        }
        val mainProcess = ProcessInfoUtils.isMainProcess()
        if (ToggleManager2.trafficEnabled && mainProcess) {
            // Collection is started only once per task instance
            if (running.compareAndSet(false, true)) {
                ThreadUtils2.post(ForegroundSyncTask(this))
            }
        } else if (LLog.enabled) {
            LLog.d(
                "TrafficTask",
                "skip task, toggleOn=${ToggleManager2.trafficEnabled}, mainProcess=$mainProcess",
            )
        }
        if (onMainThread) {
            TraceMonitor.end("run", "com/dalveren/luban/module/traffic/TrafficTask", "runnable")
        }
        CpuAsmEntry.asmRunnableEntry(
            currentThreadTimeMillis,
            "com/dalveren/luban/module/task/BaseTask-com/dalveren/luban/module/traffic/TrafficTask",
        )
        PerformanceTracker.record(uptimeMillis, "TrafficTask")
    }

    fun stopCollection() {
        val tracker = requestTracker
        val checkpoint = checkpointScheduler
        // The sequence is raised and the future cancelled before the final checkpoint, so no stale
        // checkpoint runs after stop.
        checkpoint.lastScheduledAt++
        checkpoint.scheduledFuture?.cancel(false)
        checkpoint.scheduledFuture = null
        try {
            if (currentWindow != null) saveCheckpoint()
        } finally {
            currentWindow = null
            tracker.configure(null)
        }
    }

    companion object {
        @JvmStatic
        fun startCollection(task: TrafficTask) {
            if (!ToggleManager2.trafficEnabled) {
                task.stopCollection()
                return
            }
            val config = CcmsApmConfig.trafficMonitor
                ?.takeIf(ConfigValidator::isConfigValid) ?: task.monitorConfig
            if (!ConfigValidator.isConfigValid(config)) {
                if (LLog.enabled) LLog.w("Traffic", "Ignore invalid traffic config")
                return
            }
            if (task.stopped.get() || task.currentWindow != null) return
            task.monitorConfig = task.adjustMonitor(config)
            val submitter = task.submitter
            val saved = submitter.savedState
            // A leftover checkpoint from before is queued only if it observed some duration; a
            // leftover run record is always queued.
            saved.checkpoint?.takeIf { it.payload.get("observedDurationMs").asLong > 0L }
                ?.let(submitter::tryAddRecord)
            saved.checkpoint = null
            saved.run?.let(submitter::tryAddRecord)
            saved.run = null
            submitter.isAllowed()
            task.flushPending()
            task.scheduleCheckpoint()
            // Pending data is flushed and checkpoints scheduled even when this run does not
            // collect new data.
            if (!task.collectionEnabled) return
            val now = TrafficStatsReader.instance.sample()
            task.runId = UUID.randomUUID().toString()
            task.recordId = UUID.randomUUID().toString()
            task.runStartMs = now.wallMs
            task.runStartElapsedMs = now.elapsedMs
            task.runObservedRxBytes = 0
            task.runObservedTxBytes = 0
            task.runInterrupted = false
            val current_submitter = task.submitter
            // The run id becomes the buffer's current key, so flushPending writes fresh status
            // into this run's records.
            current_submitter.currentKey = task.runId
            current_submitter.sampleRate = task.configIndex
            current_submitter.loggingSubmitFailureCount = 0
            current_submitter.budgetDroppedCount = 0
            current_submitter.previousLoggingSubmitStatus = null
            task.commonInfoEncoded = Base64.encodeToString(
                CommonInfo().toPBCommonInfo().toByteArray(),
                Base64.NO_WRAP,
            )
            val window = TrafficWindow(task.runId, task.monitorConfig.copy(), now, task.foreground, true)
            task.currentWindow = window
            task.runState = SnapshotHolder()
            // The first split query uses an empty continuation, so its result only sets the
            // baseline state.
            task.querySplitStats(window, now.elapsedMs, UnitNoopAction)
            if (LLog.enabled) {
                LLog.d(
                    "TrafficTask",
                    listOf(
                        "collection started",
                        "runId=${task.runId}",
                        "uid=${now.uid}",
                        "readStatus=${now.status}",
                        "rx=${now.rx}",
                        "tx=${now.tx}",
                        "foreground=${task.foreground}",
                        "windowIntervalMs=${task.monitorConfig.windowIntervalMs}",
                    ).joinToString(", "),
                )
            }
            val requestConfig = task.monitorConfig
            task.requestTracker.configure(
                requestConfig.takeIf {
                    task.requestDetailSampled && it.requestDetailSampleRate > 0
                },
            )
            task.saveCheckpoint()
            task.scheduleCheckpoint()
        }
    }
}
