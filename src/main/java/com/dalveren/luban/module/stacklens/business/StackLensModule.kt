package com.dalveren.luban.module.stacklens.business

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.util.Base64
import com.dalveren.app.biz.stability.asm.csa.RandomProvider
import com.dalveren.luban.api.launch2.Launch2ModuleApi
import com.dalveren.luban.api.stacklens.EventType
import com.dalveren.luban.api.stacklens.LaunchDumpConfig
import com.dalveren.luban.api.stacklens.LaunchDumpMode
import com.dalveren.luban.api.stacklens.StackLensModuleApi
import com.dalveren.luban.api.stacklens.StackLensTraceConfig
import com.dalveren.luban.base.filecache.extension.CacheNaming
import com.dalveren.luban.base.filecache.extension.ensureDirExists
import com.dalveren.luban.base.filecache.extension.listFilesSequence
import com.dalveren.luban.base.filecache.service.CacheDirManager
import com.dalveren.luban.base.filecache.service.ICacheDir
import com.dalveren.luban.base.filecache.strategy.CacheStrategies
import com.dalveren.luban.base.gson.GsonManager
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.lifecircle.AppLifeCircleMgr
import com.dalveren.luban.common.lifecircle.IActivityLifecycleCallbacks
import com.dalveren.luban.common.model.ModuleInfo
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.reporter.ReportChannel
import com.dalveren.luban.common.reporter.ReportResult
import com.dalveren.luban.common.reporter.Reporter
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.app.AppUtils
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.page.PageTrackerHolder
import com.dalveren.luban.common.utils.page.PageTrackingListener
import com.dalveren.luban.module.portal.PortalModule
import com.dalveren.luban.module.stacklens.business.reporter.StackLensInfo
import com.dalveren.luban.module.stacklens.business.reporter.StackLensReportData
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.report.ReportRecorder
import com.dalveren.luban.report.ReportType
import com.dalveren.luban.report.reporter_http.HttpReporter
import com.dalveren.luban.stacklens.NativeEngineConfig
import com.dalveren.luban.stacklens.NativeStartConfig
import com.dalveren.luban.stacklens.StackLens
import com.dalveren.luban.stacklens.utils.HandlerThreadUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.GZIPOutputStream
import kotlin.io.deleteRecursively

class StackLensModule : PortalModule(), StackLensModuleApi, IActivityLifecycleCallbacks {

    private var trigger: Int = 0
    private var session: Int = 0
    private var window: Long = 0
    private var pages: List<String> = listOf()

    private val hasStarted = AtomicBoolean(false)
    private val launchReported = AtomicBoolean(false)
    private val launchDumpAttempted = AtomicBoolean(false)

    @Volatile
    private var stopRequested = false

    @Volatile
    private var traceConfig: StackLensTraceConfig? = null

    @Volatile
    private var launchDumpConfig: LaunchDumpConfig = LaunchDumpConfig()

    private val lagDumpAttempts = AtomicInteger(0)

    override fun taskFactory(): TaskFactory = StackLensTaskFactory()

    override fun createInfo(type: String): ModuleInfo = StackLensInfo(type)

    override fun fileCacheDir(): ICacheDir {
        return CacheDirManager.getCacheDir(
            dirName = "stacklens",
            isClearedAfterReport = true,
            strategy = CacheStrategies.defaultStrategy()
        ).apply { toFile().ensureDirExists() }
    }

    override fun createExtraInfo(): ModuleInfo? {
        return null
    }

    override fun reporter(): Reporter {
        return HttpReporter
    }

    override fun extraReporter(type: String, file: File, dir: String, eventId: String): Reporter? {
        return null
    }

    override fun onPrepareReportFile(filePath: String, name: String) {
        try {
            ReportRecorder.obtain(filePath, ReportType.STACK_LENS, name).onPrepare()
        } catch (e: Throwable) {
            LLog.e(TAG, "onPrepareReportFile error: ${e.message}")
        }
    }

    override fun onReportFileResult(type: String, result: ReportResult, errMsg: String, module: String, filePath: String) {
        try {
            ReportRecorder.obtain(type, ReportType.STACK_LENS, filePath)
                .onFileResult(result, errMsg, module)
        } catch (e: Throwable) {
            LLog.e(TAG, "onReportFileResult error, ${e.message}")
        }
    }

    override fun onReportExtraDataResult(type: String, result: ReportResult, errMsg: String, module: String, filePath: String) {
        try {
            ReportRecorder.obtain(type, ReportType.STACK_LENS, filePath)
                .onExtraDataResult(result, errMsg, module)
        } catch (e: Throwable) {
            LLog.e(TAG, "onReportExtraDataResultFailure:${e.message}")
        }
    }

    override suspend fun reportExistsData(tag: String) {
        if (!canReport()) {
            LLog.w(TAG, "reportExistsData, deny to report due to canReport=false")
            return
        }
        prepareReport()
        try {
            // Taken before listing so that directories being written by prepareAndReport are not
            // reported halfway.
            fileLock.lock()
            fileMgr.toFile().listFilesSequence()
                .filter { it.isDirectory }
                .forEach {
                    LLog.d(TAG, "reportExistsData, found existing dump dir: ${it.absolutePath}, prepare to report")
                    reportData(it, tag)
                }
        } catch (e: Throwable) {
            LLog.e(TAG, "reportExistsData, report existing data error: ${e.message}")
        } finally {
            fileLock.unlock()
        }
    }

    override fun startTracing(context: Context, traceConfig: StackLensTraceConfig) {
        if (!checkCanStart(traceConfig)) {
            return
        }
        stopRequested = false
        this.traceConfig = traceConfig
        // 保存 trigger、session、window 等，供 dump 方法判断
        trigger = traceConfig.export.trigger
        session = traceConfig.export.session
        window = traceConfig.export.window
        pages = traceConfig.export.pages
        // Once a launch dump has been scheduled its config stays fixed, so a later startTracing
        // cannot change the mode the pending dump uses.
        if (!launchReported.get()) {
            launchDumpConfig = traceConfig.export.launchDumpConfig
        }

        // Only async starts may be delayed, and never when launch capture is configured, since a
        // delay would miss the start of the launch.
        val delay = if (traceConfig.start.async == 1 && !traceConfig.export.trigger.be(DUMP_TYPE_LAUNCH)) {
            traceConfig.start.startDelayMs.takeIf { it >= 0 } ?: 0L
        } else {
            0L
        }
        val startTask = Runnable { runStartTracing(traceConfig) }
        LLog.d(TAG, "startTracing, delayMs: $delay, config: ${GsonManager.toJson(traceConfig)}")
        fun afterEngineAttempt() {
            // Lifecycle callbacks are registered once, after the first start attempt; a failed
            // async post returns earlier and leaves them unregistered.
            if (registered.compareAndSet(false, true)) {
                AppLifeCircleMgr.register(this)
            }
        }

        if (traceConfig.start.async == 1) {
            if (!HandlerThreadUtils.collectorThreadHandler.postDelayed(startTask, delay)) {
                return
            }
        } else {
            startTask.run()
        }
        afterEngineAttempt()
    }

    override fun stopTracing() {
        // 记录停止意图；引擎启动期间到达时由 startTask 收口
        stopRequested = true
        if (!hasStarted.get()) {
            return
        }
        try {
            var ret = StackLens.stop()
            LLog.d(TAG, "stopTracing, result: $ret")
        } catch (ignored: Throwable) {
        }
    }

    override fun captureOneSampleManually(skipFrame: Boolean) {
        StackLens.captureOneSampleManually(skipFrame)
    }

    override fun dump(type: EventType, eventId: String?, extra: Map<String, String>?) {
        try {
            LLog.d(TAG, "dump called, type: $type, eventId: $eventId, trigger: $trigger, session: $session, window: $window")
            var dumpExtra = extra
            if (type == EventType.LAUNCH || type == EventType.SLOW_LAUNCH) {
                // A launch dump only runs for the configured launch event type and while the
                // engine is running.
                if (!trigger.be(DUMP_TYPE_LAUNCH) || type != launchEventType() || !hasStarted.get()) {
                    // 1. trigger 仅配置了 runtime 场景
                    // 2. Launch 事件类型与配置的启动事件类型不一致
                    // 3. 引擎未启动
                    return
                }
                // The CAS makes the launch dump happen at most once per process, even if both a
                // scheduled and an external launch event arrive.
                if (!StackLens.isSampling() || !launchDumpAttempted.compareAndSet(false, true)) {
                    return
                }
            }
            if (type == EventType.SLOW_LAUNCH) {
                val slowExtra = slowLaunchExtrasOrNull()
                if (slowExtra == null) {
                    LLog.d(
                        TAG,
                        "skip slow launch dump: not cold launch or no known stage exceeds threshold",
                    )
                    return
                }
                // Slow-launch diagnostics are added on top of caller extras; on equal keys the
                // slow-launch values win.
                dumpExtra = (extra ?: emptyMap()) + slowExtra
            }
            val prefix = try {
                CacheNaming.prefix()
            } catch (ignored: Throwable) {
                "unknown"
            }
            // The same prefix, type and eventId give the same directory, so stale contents are
            // removed before the native dump writes into it.
            val file = File(fileCacheDir().toFile(), "${prefix}_${type}_${eventId}/")
            if (file.exists()) {
                file.deleteRecursively()
            }
            file.mkdirs()
            LLog.d(TAG, "dump, type: $type, eventId: $eventId, dirFile: ${file.absolutePath}")

            val result = when (type) {
                EventType.LAUNCH, EventType.SLOW_LAUNCH -> {
                    if (!trigger.be(DUMP_TYPE_LAUNCH)) {
                        LLog.w(TAG, "dump, launch type but trigger not contains launch, return directly")
                        return
                    } else {
                        StackLens.dump(DUMP_TYPE_LAUNCH, file.absolutePath)
                    }
                }

                EventType.PAGE -> {
                    if (!trigger.be(DUMP_TYPE_PAGE)) {
                        LLog.w(TAG, "dump, page type but trigger not contains page, return directly")
                        return
                    } else {
                        StackLens.dumpWindow(DUMP_TYPE_PAGE, window, null, file.absolutePath)
                    }
                }

                EventType.ANR -> {
                    if (!trigger.be(DUMP_TYPE_ANR)) {
                        LLog.w(TAG, "dump, anr type but trigger not contains anr, return directly")
                        return
                    } else {
                        StackLens.dumpWindow(DUMP_TYPE_ANR, window, null, file.absolutePath)
                    }
                }

                EventType.BLOCK -> {
                    return
                }

                else -> {
                    -1
                }
            }
            LLog.d(TAG, "dump completed, result=$result, type: $type, eventId: $eventId, dirFile: ${file.absolutePath}")

            if (result == 0) {
                if (file.exists()) {
                    LLog.d(TAG, "dump, dump files exist, prepare to report, dirpath:${file.absolutePath}")
                }
                prepareAndReport(type, eventId, file.absolutePath, dumpExtra)
            }

            // In a non-runtime session the engine is stopped after the first dump, whether or not
            // that dump succeeded.
            if (session == SESSION_NON_RUNTIME) {
                val stopRet = StackLens.stop()
                LLog.d(TAG, "dump, non-runtime type, stop trace after dump and report, stopTracing result: $stopRet")
            }
        } catch (ignored: Throwable) {
        }
    }

    // 对 Block 区间做卡顿栈采集，受 BlockMonitor 配置、会话次数上限与采样率控制，在采集线程上异步执行。
    override fun dumpBlock(
        eventId: String,
        blockType: String,
        startOffsetMs: Long,
        endOffsetMs: Long,
        extra: Map<String, String>?,
    ) {
        val config = CcmsApmConfig.blockMonitor ?: return
        if (!config.lagDumpEnabled) return
        if (!hasStarted.get() || !StackLens.isSampling()) return
        val requestUptime = SystemClock.uptimeMillis()
        // start 须在 (0, now] 内；end <= 0 表示尚未结束，否则须在 [start, now] 内
        if (eventId.isBlank() || startOffsetMs <= 0L || startOffsetMs > requestUptime ||
            (endOffsetMs > 0L && (endOffsetMs < startOffsetMs || endOffsetMs > requestUptime))
        ) {
            LLog.w(
                TAG,
                "skip lag dump: invalid Block interval [$startOffsetMs, $endOffsetMs]",
            )
            return
        }

        // Example: dumpMaxWindowMs=5000, dumpPreContextMs=2000, block started 3000 ms ago gives
        // 3000+2000=5000; started 8000 ms ago gives 5000+2000=7000, clamped back to 5000, so the
        // window never exceeds maxWindowMs.
        val maxWindowMs = config.dumpMaxWindowMs.coerceIn(1L, 30_000L)
        val preContextMs = config.dumpPreContextMs.coerceIn(0L, maxWindowMs)
        val blockElapsedMs = requestUptime - startOffsetMs
        val desiredWindowMs =
            (if (blockElapsedMs > maxWindowMs) maxWindowMs else blockElapsedMs) + preContextMs
        val effectiveWindowMs = desiredWindowMs.coerceIn(1L, maxWindowMs)
        val maxPerSession = config.dumpMaxPerSession.coerceAtLeast(0)
        if (lagDumpAttempts.get() >= maxPerSession) return

        // 按 event 采样
        val sampleRate = config.lagDumpSampleRate.coerceIn(0, 100)
        // 100 always passes and 0 or less always skips; otherwise nextInt(100) in 0..99 passes
        // with probability sampleRate percent, e.g. 30 passes on values 0..29.
        if (sampleRate < 100 && (sampleRate <= 0 || RandomProvider.random().nextInt(100) >= sampleRate)) {
            return
        }

        // The ticket is taken on the caller's thread so the window ends at request time, not at
        // the later moment the collector thread runs the dump; a non-positive ticket means there
        // is nothing to anchor to.
        val endTicket = StackLens.currentDumpTicket()
        if (endTicket <= 0L) return

        val enrichedExtra = (extra ?: emptyMap()).toMutableMap().apply {
            put("blockType", blockType)
            put("startUptimeMs", startOffsetMs.toString())
            put("endUptimeMs", endOffsetMs.toString())
            put("requestUptimeMs", requestUptime.toString())
            put("windowMs", effectiveWindowMs.toString())
            put("endTicket", endTicket.toString())
            put("capturePhase", if (endOffsetMs > 0L) "completed" else "ongoing")
            put("lagDumpSampleRate", config.lagDumpSampleRate.coerceIn(0, 100).toString())
        }

        // 先占用一次会话配额，入队失败时归还
        while (true) {
            val current = lagDumpAttempts.get()
            if (current >= maxPerSession) return
            if (lagDumpAttempts.compareAndSet(current, current + 1)) break
        }
        try {
            val enqueued = HandlerThreadUtils.collectorThreadHandler.post {
                runDumpBlock(
                    eventId,
                    endTicket,
                    effectiveWindowMs,
                    enrichedExtra,
                )
            }
            if (!enqueued) {
                // The task never reached the queue, so the reserved slot is handed back; a dump
                // that was queued keeps its slot even if it later fails.
                lagDumpAttempts.decrementAndGet()
                LLog.w(TAG, "lag dump enqueue failed: $eventId")
            }
        } catch (e: Throwable) {
            lagDumpAttempts.decrementAndGet()
            LLog.w(TAG, "lag dump enqueue failed: $eventId")
            throw e
        }
    }

    private fun runDumpBlock(
        eventId: String,
        endTicket: Long,
        windowMs: Long,
        extra: Map<String, String>,
    ) {
        try {
            val file = File(fileCacheDir().toFile(), "lag_${eventId}_$endTicket")
            // mkdirs returns false when the directory already exists, so a second request with the
            // same eventId and ticket is skipped rather than overwriting the first.
            if (!file.mkdirs()) {
                LLog.w(TAG, "lag dump cannot create directory: $file")
                return
            }
            // The directory is kept only when the dump succeeded and was handed to reporting;
            // every other outcome, including an exception, removes it in finally.
            var retained = false
            try {
                val result = StackLens.dumpWindow(8, windowMs, endTicket, file.absolutePath)
                LLog.d(
                    TAG,
                    "lag dump eventId=$eventId, endTicket=$endTicket, windowMs=$windowMs, result=$result",
                )
                if (result == 0) {
                    retained = true
                    prepareAndReport(EventType.BLOCK, eventId, file.absolutePath, extra)
                }
            } finally {
                if (!retained) {
                    file.deleteRecursively()
                }
            }
        } catch (throwable: Throwable) {
            LLog.e(TAG, throwable, "lag dump failed")
        }
    }

    private val registered = AtomicBoolean(false)
    private val pagesToReport = HashSet<Int>()
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?, id: Long) {
        try {
            LLog.v(TAG, "onActivityCreated: $activity")
            // The hashCode is recorded so the stop callback dumps only activities that were
            // created while their page was being watched.
            if (activity is PageTrackingListener && pages.contains(activity.pageTracking.pageTrackingInfo.pageId)) {
                LLog.d(TAG, "onActivityCreated, matched page: ${activity.pageTracking.pageTrackingInfo.pageId}")
                pagesToReport.add(activity.hashCode())
                val ctx = AppContextHolder.context ?: return
                traceConfig?.let { cfg ->
                    startTracing(ctx, cfg)
                }
            }
        } catch (ignored: Throwable) {
        }
    }
    override fun onActivityStarted(activity: Activity, id: Long) {}
    override fun onActivityResumed(activity: Activity, id: Long) {}
    override fun onActivityPaused(activity: Activity, id: Long) {}

    override fun onActivityStopped(activity: Activity, id: Long) {
        LLog.v(TAG, "onActivityStopped: $activity")
        try {
            if (activity is PageTrackingListener) {
                val pageId = activity.pageTracking.pageTrackingInfo.pageId
                if (pages.contains(pageId) && pagesToReport.contains(activity.hashCode())) {
                    LLog.d(TAG, "onActivityStopped, matched page: $pageId, dump stack lens data")
                    val extra = mapOf("pageId" to pageId)
                    dump(EventType.PAGE, null, extra)
                    pagesToReport.remove(activity.hashCode())
                }
            }
        } catch (ignored: Throwable) {
        }
        // Removed again outside the first try, so the entry is cleared even when the dump path
        // throws.
        try {
            pagesToReport.remove(activity.hashCode())
        } catch (ignored: Throwable) {
        }
    }
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle, id: Long) {}
    override fun onActivityDestroyed(activity: Activity, id: Long) {}

    companion object {
        private const val TAG = "StackLensModule"

        private const val DUMP_TYPE_LAUNCH: Int = 0x01
        private const val DUMP_TYPE_PAGE: Int = 0x02
        private const val DUMP_TYPE_ANR: Int = 0x04

        private const val SESSION_NON_RUNTIME: Int = 0    // 配置为非runtime场景，需要特殊控制方式
    }

    /**
     * Bit test against the DUMP_TYPE_* masks, e.g. trigger 0x03 contains LAUNCH and PAGE but not
     * ANR.
     */
    private fun Int.be(type: Int): Boolean {
        return (this and type) != 0
    }

    private fun checkCanStart(traceConfig: StackLensTraceConfig): Boolean {
        val trigger = traceConfig.export.trigger
        val session = traceConfig.export.session
        if (trigger == 0) {
            LLog.w(TAG, "checkCanStart false, trigger is 0")
            return false
        } else if (!hasStarted.get()) {
            LLog.d(TAG, "checkCanStart true, engine not started yet")
            return true
        }
        // With the engine already running, a repeated start is only allowed for page capture in a
        // session value of 1, such as the restart from onActivityCreated.
        return trigger.be(DUMP_TYPE_PAGE) && (session == 1)
    }

    private fun runStartTracing(traceConfig: StackLensTraceConfig) {
        // Checked again on the collector thread, because an async start can be posted with a delay
        // and stopTracing may run before it.
        if (stopRequested) return

        try {
            val engine = traceConfig.engine
            val nativeCfg = NativeStartConfig(
                engine = NativeEngineConfig(
                    capacity = engine.capacity,
                    lowFreqMs = engine.mInterval,
                    highFreqMs = engine.sInterval,
                    clock = engine.clockId,
                    walkMode = engine.walkKind,
                    sampleObjAlloc = engine.objAlloc,
                    sampleRusage = engine.rusage,
                    sampleWakeUp = engine.wakeUp,
                    threadName = engine.threadName,
                    nativeEnable = engine.nativeEnable,
                    watchdogIntervalMs = engine.watchdogInterval,
                    sampleMainThreadOnly = engine.mainThreadOnly,
                    sampleBinder = engine.binderEnable,
                    sampleGc = engine.gcEnable,
                    sampleJni = engine.jniEnable,
                    sampleMonitor = engine.monitorEnable,
                    sampleWait = engine.waitEnable,
                    samplePark = engine.parkEnable,
                    sampleLoadLibrary = engine.loadLibraryEnable,
                    sampleMsgId = engine.messageIdEnable,
                ),
                writeThreadPrefix = traceConfig.start.threadPrefix,
            )

            val ret = StackLens.start(nativeCfg)
            if (ret == 0L) {
                hasStarted.set(true)
                // stopTracing 可能在引擎启动期间到达；native start 已成功则只收口，不再安排一次性 launch 采集
                if (stopRequested) {
                    stopTracing()
                } else {
                    scheduleLaunchDump(traceConfig.export.launchTime, traceConfig.export.launchDumpConfig)
                }
            }
        } catch (e: Throwable) {
            LLog.w(TAG, "startTracing failed: $e")
        }
    }
    private fun scheduleLaunchDump(launchTime: Long, launchDumpConfig: LaunchDumpConfig) {
        // launchTime is used as the post delay in milliseconds; a negative value turns off the
        // launch dump.
        if (trigger.be(DUMP_TYPE_LAUNCH) && launchTime >= 0) {
            // Only the first successful start schedules the launch dump; later restarts return
            // here.
            if (launchReported.compareAndSet(false, true).not()) {
                return
            }
            this.launchDumpConfig = launchDumpConfig
            val eventType = launchEventType()
            HandlerThreadUtils.collectorThreadHandler.postDelayed(
                {
                    this.dump(eventType, null, null)
                },
                launchTime,
            )
        }
    }

    private fun launchEventType(): EventType = when (launchDumpConfig.mode) {
        LaunchDumpMode.APP_LAUNCH -> EventType.LAUNCH
        LaunchDumpMode.SLOW_LAUNCH -> EventType.SLOW_LAUNCH
    }

    private fun slowLaunchExtrasOrNull(): Map<String, String>? {
        val launchApi = SpearRegistry.get<Launch2ModuleApi>() ?: return null
        if (!launchApi.isColdLaunch()) return null
        val durations = launchApi.getLaunchStageDurations() ?: return null
        val cfg = launchDumpConfig

        // Each stage counts as slow at or above its threshold; a missing duration never counts.
        // With no slow stage the dump is skipped.
        val reasons = buildList {
            val applicationMs = durations.applicationMs
            if (applicationMs != null && applicationMs >= cfg.applicationThresholdMs) {
                add("application")
            }
            val firstFrame = durations.postApplicationFirstFrameMs
            if (firstFrame != null && firstFrame >= cfg.firstFrameThresholdMs) {
                add("post_application_first_frame")
            }
        }
        if (reasons.isEmpty()) return null

        val m = LinkedHashMap<String, String>()
        m["slowLaunchReasons"] = reasons.joinToString(",")
        durations.applicationMs?.let { m["applicationMs"] = it.toString() }
        durations.postApplicationFirstFrameMs?.let { m["postApplicationFirstFrameMs"] = it.toString() }
        m["applicationThresholdMs"] = cfg.applicationThresholdMs.toString()
        m["firstFrameThresholdMs"] = cfg.firstFrameThresholdMs.toString()
        m["launchCheckUptimeMs"] = SystemClock.uptimeMillis().toString()
        return m
    }

    private fun prepareAndReport(type: EventType, eventId: String?, dirPath: String, extra: Map<String, String>?) {
        try {
            val traceFile = File("$dirPath/sampling")
            val sampleMappingFile = File("$dirPath/sampling-mapping")
            if (!traceFile.exists() || !sampleMappingFile.exists()) {
                LLog.e(TAG, "reportToServer, dump files not exist, dirpath:$dirPath, sampling: ${traceFile.exists()}, sampling-mapping: ${sampleMappingFile.exists()}")
                return
            }
            val info = CommonInfo().setPointId(CommonInfo.PointId.FlameGraph)
            // Held across writing the JSON and handing it to reporting so reportExistsData does
            // not read a half-written file; the unlock below runs even after the catch.
            fileLock.lock()
            // Events without an id, such as page or launch dumps, use the UUID of the new
            // CommonInfo as their id.
            val reportEventId = eventId ?: info.eventUUID
            val reportFile = File("${fileCacheDir().toFile().absolutePath}/$reportEventId.json")
            val pageId = extra?.get("pageId")
            println(StackLensDumpInfo(type = type, eventUUID = reportEventId, dirPath = dirPath))
            val info2 = StackLensReportData.StackLensReportInfo().apply {
                eventUUID = reportEventId
                eventName = type.nameString
                timestamp = System.currentTimeMillis()
                appVersion = AppUtils.appVersion()
                this.pageId = if (pageId == null) PageTrackerHolder.currentPage().pageId else pageId
                processName = AppUtils.processName() ?: "Unknown"
                if (extra != null) {
                    extras.putAll(extra)
                }
            }
            val stackLensData = StackLensReportData().apply {
                reportInfo = info2
                commonInfo = info
                sampling = fileToCompressedBase64(traceFile)
                samplingMapping = fileToCompressedBase64(sampleMappingFile)
            }
            val ret = GsonManager.writeJson(reportFile.outputStream(), stackLensData)
            if (ret) {
                LLog.d(TAG, "reportToServer, stack lens data json file created: ${reportFile.absolutePath}, delete dumping files to save space")
                // The raw dump directory is deleted only after the JSON was written, so a failed
                // write leaves the samples on disk.
                traceFile.parentFile?.deleteRecursively()
            }
            reportData(reportFile, ReportChannel.RUNTIME.value, reportEventId)
        } catch (t: Throwable) {
            LLog.e(TAG, "report stack lens data error:${t.message}")
        }
        fileLock.unlock()
    }

    /**
     * Returns an empty string for a missing file or any read or compress error, so the report is
     * still written without that payload.
     */
    private fun fileToCompressedBase64(file: File?): String {
        if (file == null || file.exists().not()) {
            return ""
        }
        val result: String = try {
            val baos = ByteArrayOutputStream()
            GZIPOutputStream(baos).use { gzipOut ->
                file.inputStream().use { input ->
                    val buffer = ByteArray(8 * 1024)
                    while (true) {
                        val n = input.read(buffer)
                        if (n == -1) break
                        // 分块读写
                        gzipOut.write(buffer, 0, n)
                    }
                }
            }
            // Closing the gzip stream in use writes the trailer before the bytes are read here;
            // NO_WRAP keeps the Base64 on one line for JSON.
            Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP)
        } catch (err: Throwable) {
            LLog.e(TAG, "fileToCompressedBase64, err: ${err.message}")
            ""
        }
        return result
    }
}
