package com.dalveren.luban.module.memory2.business

import android.app.Activity
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import com.dalveren.app.biz.stability.asm.csa.RandomProvider
import com.dalveren.luban.base.gson.GsonManager
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.component.LubanComponent
import com.dalveren.luban.common.foreground.ForegroundMonitor
import com.dalveren.luban.common.foreground.IAppForegroundListeners
import com.dalveren.luban.common.lifecircle.IActivityLifecycleCallbacks
import com.dalveren.luban.common.mmkv.MMKVManager
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.model.common.ProcessInfoUtils
import com.dalveren.luban.common.utils.app.AppUtils
import com.dalveren.luban.common.utils.lazy.LazyFactory
import com.dalveren.luban.common.utils.memory.MemoryUtils
import com.dalveren.luban.common.utils.page.ITabHideListener
import com.dalveren.luban.common.utils.page.ITabSwitchListener
import com.dalveren.luban.common.utils.page.PageTrackerHolder
import com.dalveren.luban.common.utils.page.PageTracking
import com.dalveren.luban.common.utils.system.SystemStats
import com.dalveren.luban.module.memory2.data.AppMemoryUsageV2Info
import com.dalveren.luban.module.memory2.data.HermesHeapInfo
import com.dalveren.luban.module.memory2.data.MemoryRiskInfo
import com.dalveren.luban.module.memory2.data.MemoryUsageV2ProcessRecord
import com.dalveren.luban.module.memory2.data.MemoryUsageV2Snapshot
import com.dalveren.luban.module.memory2.data.MemoryUsageV2Stats
import com.dalveren.luban.module.memory2.data.PageMemoryState
import com.dalveren.luban.module.memory2.data.PageMemoryUsageV2Info
import com.dalveren.luban.module.memory2.data.TimerMemoryUsageV2Info
import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskConfig
import com.dalveren.luban.threads.LubanHandler
import com.dalveren.luban.threads.timer.LubanTimer
import com.dalveren.luban.threads.timer.TimerCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.resume
import kotlin.math.max
import kotlin.math.min

/**
 * 内存采集 v2 主任务。
 *
 *
 * 任务层会按采样率将采集维度划分为：
 * - 全局：app（含进程记录 / 上次进程记录补报）+ 风控
 * - 页面：page
 * - 定时：timer
 *
 *
 * 各维度内部仍会按 detail / hermes 继续分层采集。
 *
 * 后续如需排查重复采集或采样上下文，可重点查看：
 * - 启动流程：[run] [awaitStartDelay] [startCollecting]
 * - 定时回调：[onTick]
 * - Activity 页面上下文维护：[onActivityStarted] [onActivityStopped] [onForeground] [onBackground]
 * - Tab 页面上下文维护：[onSwitch] [onTabHide]
 * - 页面上报：[reportPageExit]
 * - 进程记录：[updateProcessRecord] [persistProcessRecord]
 * - JS 内存采集：[collectJsMemory] [updateJsMemory]
 *
 */
class MemoryUsageV2Task(
    taskConfig: TaskConfig,
) : BaseTask(taskConfig),
    IActivityLifecycleCallbacks,
    IAppForegroundListeners,
    LubanComponent,
    TimerCallback,
    ITabSwitchListener,
    ITabHideListener {

    /** memory2 子功能配置对象，所有维度都共享它的采样率与开关语义。 */
    private val config: CcmsApmConfig.MemoryUsageMonitorV2
        get() = property.monitor as CcmsApmConfig.MemoryUsageMonitorV2

    /** 主线程投递收口。 */
    private val mainThreadHandler by lazy { LubanHandler(Looper.getMainLooper()) }

    /** 任务内部的统一异步调度作用域。 */
    private val coroutineScope by LazyFactory.lazy {
        CoroutineScope(Dispatchers.Main)
    }

    val scope: CoroutineScope get() = coroutineScope

    /** 定时器：按固定频率触发采集。 */
    internal val memoryTimer by LazyFactory.lazy {
        val sampleInterval = max(1L, config.base.sampleInterval)
        val reportTickCount = max(1L, config.timer.reportInterval / sampleInterval)
        ReportLogger.logLazy(TAG) {
            "memoryTimer created, reportTickCount=$reportTickCount, sampleInterval=$sampleInterval"
        }
        LubanTimer(reportTickCount, sampleInterval, this, coroutineScope)
    }

    /** 背景态下用于超时结束定时器的回收任务。 */
    private val timerStopTask by LazyFactory.lazy { ClearTaskRunnable(this) }

    internal var enteredBackground = false

    /**
     * 进程级记录。
     *
     * 写入场景：
     * - 定时采样与前后台切换时逐个 sample 回填
     * - 退后台 / onTrimMemory 时持久化
     * - 下次任务启动时恢复旧快照并做跨进程补报
     */
    @Volatile
    internal var processRecord: MemoryUsageV2ProcessRecord? = null

    /** 最近可见的 Activity，供风控链路采集 Hermes 内存使用。 */
    @Volatile
    private var activityRef: WeakReference<Activity>? = null

    @Volatile
    private var taskStarted = false

    @Volatile
    private var taskStartTime = 0L

    @Volatile
    private var appSampled = false

    @Volatile
    private var appDetailSampled = false

    @Volatile
    private var appHermesSampled = false

    @Volatile
    private var appLastSnapshotSampled = false

    @Volatile
    private var pageSampled = false

    @Volatile
    private var pageDetailSampled = false

    @Volatile
    private var pageHermesSampled = false

    @Volatile
    private var timerSampled = false

    @Volatile
    private var timerDetailSampled = false

    @Volatile
    private var timerHermesSampled = false

    @Volatile
    private var riskSampled = false

    /**
     * 按 ActivityKey / TabKey 维护页面实例会话。
     */
    private val pageSessions = ConcurrentHashMap<SessionKey, PageSession>()
    private val pageSessionsByInstance = ConcurrentHashMap<Long, PageSession>()
    private val instanceIdCounter = AtomicLong(1L)

    private val processUuid = CommonInfo.getCurrentLaunchProcessId()

    /**
     * 最近一次可用的 JS 内存快照。
     *
     * 页面状态与进程记录在缺少会话级 JS 内存时复用这里保存的值。
     */
    @Volatile
    private var latestJsMemory = ""

    @Volatile
    private var taskState = TaskState.IDLE

    /**
     * 已上报过的风险类型，用于同一进程内去重。
     */
    private val reportedRisks = mutableSetOf<RiskType>()

    /**
     * 风控阈值与滑动窗口状态。
     */
    private val riskConfigLazy = LazyFactory.lazy {
        RiskState(
            config.risk,
            SystemStats.is64Bit(),
            MemoryMetrics.systemSupports64BitAbi,
            MemoryMetrics.physicalTotalMem,
            MemoryMetrics.javaHeapMax,
            MemoryMetrics.fdLimit,
        )
    }

    private var startFromBackground = true

    /** 任一维度命中 detail 采样时采集完整快照。 */
    private val detailHit: Boolean
        get() = appDetailSampled || appLastSnapshotSampled || pageDetailSampled || timerDetailSampled

    override fun stop() {
        super.stop()
        coroutineScope.cancel()
    }

    override fun beforeRun() {
        // 采样率解析放在任务启动前，确保后续所有维度都用同一决策结果。
        startFromBackground = ForegroundMonitor.isAppForeground() != true
        appSampled = hitSampleRate(config.app.sampleRate)
        // Each deeper level is only drawn when its parent level hit, so the effective detail rate
        // is the product. For example, app 50 and detail 20 give 10% of processes.
        appDetailSampled = appSampled && hitSampleRate(config.app.detailSampleRate)
        appHermesSampled = appDetailSampled && hitSampleRate(config.app.hermesSampleRate)
        appLastSnapshotSampled = appSampled && hitSampleRate(config.app.lastMemorySnapshotSampleRate)
        pageSampled = hitSampleRate(config.page.sampleRate)
        pageDetailSampled = pageSampled && hitSampleRate(config.page.detailSampleRate)
        pageHermesSampled = pageDetailSampled && hitSampleRate(config.page.hermesSampleRate)
        timerSampled = hitSampleRate(config.timer.sampleRate)
        timerDetailSampled = timerSampled && hitSampleRate(config.timer.detailSampleRate)
        timerHermesSampled = timerDetailSampled && hitSampleRate(config.timer.hermesSampleRate)
        riskSampled = hitSampleRate(config.risk.sampleRate)

        // 输出完整配置快照，便于线上确认本次生效的 JSON 内容。
        val configJson = GsonManager.toJson(config) ?: "<serialize failed>"
        if (LLog.debugEnabled) {
            LLog.d(TAG, "resolved memory2 CCMS config=$configJson")
        }
        if (LLog.debugEnabled) {
            LLog.d(
                TAG,
                "beforeRun, isForeground=${ForegroundMonitor.isAppForeground()}, startFromBackground=$startFromBackground" +
                    ", toggleOn=${property.enabled}" +
                    ", sampleInterval=${config.base.sampleInterval}, timerReportInterval=${config.timer.reportInterval}" +
                    ", appPersistInterval=${config.app.persistInterval}, startRecordDelay=${config.base.startRecordDelay}" +
                    ", appSampleRate=${config.app.sampleRate}, pageSampleRate=${config.page.sampleRate}" +
                    ", timerSampleRate=${config.timer.sampleRate}, riskSampleRate=${config.risk.sampleRate}" +
                    ", appDetailSampleRate=${config.app.detailSampleRate}, pageDetailSampleRate=${config.page.detailSampleRate}" +
                    ", timerDetailSampleRate=${config.timer.detailSampleRate}, appSampled=$appSampled, pageSampled=$pageSampled" +
                    ", timerSampled=$timerSampled, riskSampled=$riskSampled" +
                    ", enableDebugLog=${config.debug.enableDebugLog}, enablePerfLog=${config.debug.enablePerfLog}" +
                    ", enableLocalDebugJson=${config.debug.enableLocalDebugJson}",
            )
        }
    }

    private fun hitSampleRate(rate: Int): Boolean {
        // Any rate of 100 or more always hits, and 0 or less never does. Otherwise nextInt(100) is
        // in 0..99, so a rate of 30 hits 30 in 100.
        return rate >= 100 || rate > 0 && RandomProvider.random().nextInt(100) < rate
    }

    override fun run() {
        if (LLog.debugEnabled) {
            LLog.d(TAG, "run invoked, startFromBackground=$startFromBackground")
        }

        // 所有维度都被采样规则关闭时直接短路，避免继续启动采集链路。
        if (!appSampled && !pageSampled && !timerSampled && !riskSampled) {
            if (LLog.debugEnabled) {
                LLog.w(TAG, "all event collection disabled, skip task run")
            }
            return
        }

        // 统一同步 memory2 专属的 reporter 开关，确保记录侧与上报侧看到同一份配置快照。
        MemoryUsageV2Reporter2.toggleOn = property.enabled
        MemoryUsageV2Reporter2.trackerEnabled = config.report.trackerEnabled
        MemoryUsageV2Reporter2.loggingEnabled = config.report.loggingEnabled
        ReportLogger.log(
            TAG,
            "reporter prepared, toggleOn=%s, trackerEnabled=%s, loggingEnabled=%s",
            property.enabled,
            config.report.trackerEnabled,
            config.report.loggingEnabled,
        )

        // 启动后先把上一份进程记录补报掉；tracker 未就绪时按指数退避等待。
        coroutineScope.launch {
            // When the tracker is disabled, the leftover records are reported immediately without
            // waiting.
            if (!config.report.trackerEnabled || MemoryReportRunnable.isTrackerReady()) {
                reportLastProcessRecords()
                return@launch
            }

            if (LLog.debugEnabled) {
                LLog.d(TAG, "Tracker not initialized, keep pending app records and wait")
            }
            var waitMs = 1000L
            while (!MemoryReportRunnable.isTrackerReady()) {
                delay(waitMs)
                // The wait between checks doubles from 1 s and is capped at 5 s, giving 1, 2, 4,
                // 5, 5 and so on. There is no overall limit, so the loop runs until the tracker is
                // ready.
                waitMs = min(waitMs * 2, 5000L)
            }
            if (LLog.debugEnabled) {
                LLog.d(TAG, "Tracker initialized, submit pending app records")
            }
            reportLastProcessRecords()
        }

        coroutineScope.launch {
            ReportLogger.log(TAG, "run coroutine started, processUuid=%s", processUuid)

            // 从后台启动时等回到前台再开始计算启动延迟。
            if (startFromBackground) {
                taskState = TaskState.WAITING_FOREGROUND_TO_DELAY
                if (LLog.debugEnabled) {
                    LLog.w(TAG, "start task from background, wait foreground to delay")
                }
                return@launch
            }

            awaitStartDelay("delay_finished", true)
        }
    }

    /** 恢复并补报上一次进程遗留的进程记录。 */
    private fun reportLastProcessRecords() {
        val records = LinkedHashMap<String, MemoryUsageV2ProcessRecord>()
        // Reads of the key set and records share this lock with persistProcessRecord, so a save
        // cannot interleave with the restore.
        synchronized(MemoryUsageRecordStore.INSTANCE) {
            runCatching {
                // The legacy single key is read first, then every per-process key recorded in the
                // key set. The LinkedHashSet drops a duplicate if the set also lists the legacy
                // key.
                val keys = linkedSetOf("memory_usage_v2_process_record")
                keys.addAll(MMKVManager.getStringSet("memory_usage_v2_process_record_keys"))
                for (key in keys) {
                    runCatching {
                        // Each key is restored inside its own runCatching, so one corrupt record
                        // does not stop the rest.
                        val json = MMKVManager.getString(key, "") ?: ""
                        if (json.isNotEmpty()) {
                            val record = GsonManager.fromJson(MemoryUsageV2ProcessRecord::class.java, json)
                            if (record != null) {
                                records[key] = record
                            }
                        }
                    }.onFailure { e ->
                        if (LLog.debugEnabled) {
                            LLog.w(MMKV_TAG, "restore failed, key=$key, msg: ${e.message}")
                        }
                    }
                }
            }.onFailure { e ->
                if (LLog.debugEnabled) {
                    LLog.w(MMKV_TAG, "restore failed, msg: ${e.message}")
                }
            }
        }

        for ((key, record) in records) {
            val reportStartMs = SystemClock.elapsedRealtime()
            ReportLogger.log(
                TAG,
                "reportLastProcessRecord, sampleCount=%s, lastProcessUuid=%s, currentProcessUuid=%s",
                record.sampleCount,
                record.processUuid,
                processUuid,
            )
            // 当前进程的记录不补报。
            if (record.processUuid == processUuid) {
                continue
            }
            // A record with no samples is deleted without being reported.
            if (record.sampleCount <= 0L) {
                if (LLog.debugEnabled) {
                    LLog.w(TAG, "reportLastProcessRecord skipped, sampleCount <= 0")
                }
                MemoryUsageRecordStore.INSTANCE.clearRecord(key)
                continue
            }
            runCatching {
                // A true return from report() means the report was deferred, so the stored record
                // is kept for a retry. Only a false return deletes it, and an exception also
                // leaves it stored.
                if (MemoryUsageV2Reporter2.report(AppMemoryUsageV2Info.fromRecord(record))) {
                    ReportLogger.log(TAG, "reportLastProcessRecord deferred, keep record for retry")
                } else {
                    MemoryUsageRecordStore.INSTANCE.clearRecord(key)
                }
            }.onFailure { e ->
                if (LLog.debugEnabled) {
                    LLog.w(TAG, "reportLastProcessRecord failed, keep record for next launch, msg: ${e.message}")
                }
            }
            ReportLogger.logCost(
                reportStartMs,
                TAG,
                "reportLastProcessRecord",
                "lastProcessUuid=${record.processUuid}",
            )
        }
    }

    private suspend fun awaitStartDelay(reason: String, markDelayStarted: Boolean) {
        if (markDelayStarted) {
            taskState = TaskState.WAITING_DELAY
        }
        ReportLogger.log(
            TAG,
            "wait startRecordDelay=%s, reason=%s",
            config.base.startRecordDelay,
            reason,
        )
        // When reached from run, the task is WAITING_DELAY during this delay, which is what lets
        // onBackground ignore a background switch instead of dropping the start.
        delay(config.base.startRecordDelay)
        ReportLogger.log(TAG, "startRecordDelay finished, reason=%s", reason)

        // The start snapshot is taken before the foreground check and is discarded if still in the
        // background. The later foreground path takes a fresh one.
        val startTimeSnapshot = MemorySnapshotCollector.rollSnapshot(detailHit, config.base.totalPssMode)
        // 延迟结束时仍在后台，启动链路暂停，等下次回到前台再开始采集。
        if (!ForegroundMonitor.appForeground) {
            taskState = TaskState.WAITING_FOREGROUND_AFTER_DELAY
            if (LLog.debugEnabled) {
                LLog.w(TAG, "startRecordDelay finished in background, wait foreground")
            }
            return
        }

        startCollecting(startTimeSnapshot, reason)
    }

    /**
     * 在经过启动延迟后开启采集。
     */
    private suspend fun startCollecting(startTimeSnapshot: MemoryUsageV2Snapshot, reason: String) {
        // The flag is checked before any suspension point and set only further down, all on the
        // Main dispatcher. A second caller is turned away only once the first has reached the
        // assignment.
        if (taskStarted) {
            ReportLogger.log(TAG, "startCollecting skipped, already started, reason=%s", reason)
            return
        }

        processRecord = createProcessRecord(startTimeSnapshot.timestamp)
        ReportLogger.logLazy(TAG) {
            "new processRecord created, processUuid=$processUuid, processName=${ProcessInfoUtils.getProcessName()}, startWallTime=${startTimeSnapshot.timestamp}, reason=$reason"
        }

        // 从仍存活的页面会话中同步最近一次 JS 内存。
        val latestPageId = PageTrackerHolder.instance.getPageId()
        // A session alive before start may already carry JS memory. It seeds latestJsMemory so the
        // first process sample and page states can use it.
        val statefulSession = findSessionWithJsMemory(latestPageId)
        if (statefulSession != null) {
            latestJsMemory = statefulSession.jsMemory
            ReportLogger.log(
                TAG,
                "syncLatestJsMemoryFromAliveSession, pageId=%s, instanceId=%s, currentPageId=%s",
                statefulSession.pageId,
                statefulSession.instanceId,
                latestPageId,
            )
        }

        // 启动快照作为首个进程记录采样。
        updateProcessRecord(if (ForegroundMonitor.appForeground) 1 else 0, startTimeSnapshot)
        // taskStarted is set before sessions are attached, because attachPageState returns early
        // while it is false.
        taskStarted = true
        taskState = TaskState.ACTIVE

        // 启动前已注册的页面会话，需要在这里补建页面采样状态。
        for (session in pageSessions.values) {
            attachPageState(session, startTimeSnapshot)
        }

        // The record is persisted right after the first sample, so it survives a process death
        // before the first tick.
        persistProcessRecord()
        taskStartTime = startTimeSnapshot.timestamp

        // 启动定时采样器，按 memoryTimer 周期驱动 onTick。
        memoryTimer.start()
        if (LLog.debugEnabled) {
            LLog.d(
                TAG,
                "task started, reason=$reason, hasStarted=$taskStarted, livePageCount=${pageSessions.size}",
            )
        }
    }

    /**
     * 为页面会话建立页面采样状态。
     *
     * 未传入快照时现场采集一份作为页面起点。
     */
    private fun attachPageState(
        session: PageSession,
        snapshotHint: MemoryUsageV2Snapshot?,
    ) {
        // Before start there is no process record or baseline yet; startCollecting attaches these
        // sessions later.
        if (!taskStarted) {
            ReportLogger.log(
                TAG,
                "attachPageState skipped before task start, pageId=%s, instanceId=%s",
                session.pageId,
                session.instanceId,
            )
            return
        }

        // An existing state is kept, so a reused session keeps its original start snapshot.
        if (session.state != null) {
            ReportLogger.log(
                TAG,
                "attachPageState skipped, state exists, pageId=%s, instanceId=%s",
                session.pageId,
                session.instanceId,
            )
            return
        }

        if (!pageSampled) {
            ReportLogger.log(
                TAG,
                "attachPageState skipped by sampling, pageId=%s, instanceId=%s, pageSampled=%s",
                session.pageId,
                session.instanceId,
                pageSampled,
            )
            return
        }

        val startSnapshot = snapshotHint ?: MemorySnapshotCollector.rollSnapshot(detailHit, config.base.totalPssMode)
        // 会话已有 JS 内存则直接复用，否则回填最近一次 JS 内存。
        val jsMemory = session.jsMemory.ifEmpty { latestJsMemory }

        session.state = PageMemoryState(
            instanceId = session.instanceId,
            pageId = session.pageId,
            startSnapshot = startSnapshot,
            jsMemory = jsMemory,
            fromPage = session.fromPage,
        )

        ReportLogger.log(
            TAG,
            "attachPageState, pageId=%s, instanceId=%s, ownerKey=%s, fromPage=%s, totalPss=%s, latestJsMemoryEmpty=%s",
            session.pageId,
            session.instanceId,
            session.ownerKey,
            session.fromPage,
            startSnapshot.totalPss,
            latestJsMemory.isEmpty(),
        )
    }

    /** 在页面会话上异步采集 JS 内存，采集结果通过 [updateJsMemory] 回填。 */
    private fun collectJsMemory(activity: Activity, pageId: String, instanceId: Long) {
        // JS memory is collected if any dimension sampled Hermes, even if pages did not.
        val shouldCollectJsMemory = appHermesSampled || pageHermesSampled || timerHermesSampled
        ReportLogger.log(
            TAG,
            "shouldCollectJsMemory=%s, appHermesSampled=%s, pageHermesSampled=%s, timerHermesSampled=%s",
            shouldCollectJsMemory,
            appHermesSampled,
            pageHermesSampled,
            timerHermesSampled,
        )
        if (!shouldCollectJsMemory) {
            ReportLogger.log(
                TAG,
                "collectJsMemory skipped, shouldCollectJsMemory=false, pageId=%s, instanceId=%s",
                pageId,
                instanceId,
            )
            return
        }
        val scheduleStartMs = SystemClock.elapsedRealtime()
        val activityName = activity.javaClass.simpleName
        ReportLogger.log(
            TAG,
            "collectJsMemory start, activity=%s, pageId=%s, instanceId=%s",
            activityName,
            pageId,
            instanceId,
        )
        runCatching {
            // The callback can run after the session has ended; updateJsMemory finds the session
            // by instanceId and drops the value if it is gone.
            val scheduled = AppUtils.jsHeapCollector.collectJsHeapInfo(activity, false) { heapInfo ->
                runCatching {
                    if (heapInfo == null) {
                        ReportLogger.log(
                            TAG,
                            "collectJsMemory skipped, heapInfo is null, activity=%s, pageId=%s, instanceId=%s",
                            activityName,
                            pageId,
                            instanceId,
                        )
                    } else {
                        val serializeStartMs = SystemClock.elapsedRealtime()
                        // A failed serialization yields "", which updateJsMemory rejects.
                        val json = GsonManager.toJson(heapInfo) ?: ""
                        ReportLogger.logCost(
                            serializeStartMs,
                            TAG,
                            "collectJsMemory.toJson",
                            "length=${json.length}, instanceId=$instanceId",
                        )
                        updateJsMemory(instanceId, json)
                    }
                }
            }
            ReportLogger.log(
                TAG,
                "collectJsMemory schedule result, activity=%s, pageId=%s, instanceId=%s, scheduled=%s",
                activityName,
                pageId,
                instanceId,
                scheduled,
            )
            if (!scheduled) {
                ReportLogger.log(
                    TAG,
                    "collectJsMemory skipped, activity has no supported js runtime, activity=%s, pageId=%s, instanceId=%s",
                    activityName,
                    pageId,
                    instanceId,
                )
            }
        }.onFailure { e ->
            if (LLog.debugEnabled) {
                LLog.w(TAG, "collectJsMemory failed, msg: ${e.message}")
            }
        }
        ReportLogger.logCost(
            scheduleStartMs,
            TAG,
            "collectJsMemory(schedule)",
            "pageId=$pageId, instanceId=$instanceId",
        )
    }

    /** 将异步采集到的 JS 内存写回对应页面实例。 */
    private fun updateJsMemory(instanceId: Long, jsMemory: String) {
        // Both an empty string and the literal JSON "null" are rejected, so a null heap cannot
        // overwrite a good value.
        if (jsMemory.isEmpty() || jsMemory == "null") {
            if (LLog.debugEnabled) {
                LLog.w(
                    TAG,
                    "updateJsMemory skipped, jsMemory is invalid, instanceId=$instanceId, length=${jsMemory.length}",
                )
            }
            return
        }
        val session = pageSessionsByInstance[instanceId]
        if (session == null) {
            ReportLogger.log(
                TAG,
                "updateJsMemory skipped, session not alive, instanceId=%s, length=%s",
                instanceId,
                jsMemory.length,
            )
            return
        }
        session.jsMemory = jsMemory
        session.state?.jsMemory = jsMemory
        // latestJsMemory only moves when this session is the one findSessionWithJsMemory would now
        // pick. An older session's late callback does not overwrite a newer page's value.
        if (findSessionWithJsMemory(session.pageId)?.instanceId == session.instanceId) {
            latestJsMemory = jsMemory
        }
        ReportLogger.log(
            TAG,
            "updateJsMemory success, pageId=%s, instanceId=%s, length=%s, hasPageState=%s, latestUpdated=%s",
            session.pageId,
            instanceId,
            jsMemory.length,
            session.state != null,
            findSessionWithJsMemory(session.pageId)?.instanceId == session.instanceId,
        )
    }

    /** 风控链路在超时时间内采集当前 Activity 的 Hermes 堆信息。 */
    private suspend fun collectRiskHermes(): HermesHeapInfo? {
        // With no visible Activity, Hermes is not collected and checkRisk treats the sample as
        // unsampled.
        val activity = activityRef?.get() ?: return null
        val heapInfo = withTimeoutOrNull(config.risk.hermesCollectTimeout) {
            suspendCancellableCoroutine<Map<*, *>?> { continuation ->
                mainThreadHandler.post {
                    val scheduled = AppUtils.jsHeapCollector.collectJsHeapInfo(activity, false) { info ->
                        if (continuation.isActive) {
                            continuation.resume(info)
                        }
                    }
                    // If nothing could be scheduled, the wait resumes at once with null instead of
                    // spending the full timeout.
                    if (!scheduled && continuation.isActive) {
                        continuation.resume(null)
                    }
                }
            }
        } ?: return null

        // Two key spellings are accepted for each field; absent keys become 0. The `as Long?` cast
        // throws if a value is present with another numeric type.
        val heapSize = heapInfo["hermes_heapSize"] as Long?
            ?: heapInfo["hermesHeapSize"] as Long?
            ?: 0L
        val peakAllocatedBytes = heapInfo["hermes_peakAllocatedBytes"] as Long?
            ?: heapInfo["hermesPeakAllocatedBytes"] as Long?
            ?: 0L
        val allocatedAfterGcBytes = heapInfo["hermes_allocatedAfterGcBytes"] as Long?
            ?: heapInfo["hermesAllocatedAfterGcBytes"] as Long?
            ?: 0L
        return HermesHeapInfo(heapSize, peakAllocatedBytes, allocatedAfterGcBytes)
    }

    /** 优先取当前页面中已有页面状态且最近活跃的会话，否则取任意已有页面状态且最近活跃的会话。 */
    private fun findSessionWithPageState(pageId: String): PageSession? {
        val sessions = pageSessions.values
        // Ties and ordering come from lastActiveTime. With no stateful session on pageId, any
        // stateful session is used, possibly from another page.
        return sessions.filter { it.pageId == pageId && it.state != null }.maxByOrNull { it.lastActiveTime }
            ?: sessions.filter { it.state != null }.maxByOrNull { it.lastActiveTime }
    }

    /** 优先取当前页面中已有 JS 内存且最近活跃的会话，否则取任意已有 JS 内存且最近活跃的会话。 */
    private fun findSessionWithJsMemory(pageId: String): PageSession? {
        val sessions = pageSessions.values
        return sessions.filter { it.pageId == pageId && it.jsMemory.isNotEmpty() }.maxByOrNull { it.lastActiveTime }
            ?: sessions.filter { it.jsMemory.isNotEmpty() }.maxByOrNull { it.lastActiveTime }
    }

    /** Activity 的可匹配名称：全类名、简单类名以及去掉尾部下划线的简单类名。 */
    private fun activityAliases(activity: Activity): Set<String> {
        val aliases = LinkedHashSet<String>()
        val activityClass = activity.javaClass
        val name = activityClass.name
        val simpleName = activityClass.simpleName
        if (name.isNotEmpty()) {
            aliases.add(name)
        }
        if (simpleName.isNotEmpty()) {
            aliases.add(simpleName)
            // For a class named "Foo_", the aliases are "com.x.Foo_", "Foo_" and "Foo". A name
            // without a trailing underscore simply adds itself twice to the set.
            aliases.add(simpleName.removeSuffix("_"))
        }
        return aliases
    }

    private fun isActivityBlacklisted(activity: Activity): Boolean {
        if (config.page.activityBlackList.isEmpty()) {
            return false
        }
        return activityAliases(activity).any { config.page.activityBlackList.contains(it) }
    }

    private fun createProcessRecord(startWallTime: Long): MemoryUsageV2ProcessRecord {
        val isForeground = ForegroundMonitor.appForeground
        return MemoryUsageV2ProcessRecord(
            processUuid = processUuid,
            processName = ProcessInfoUtils.getProcessName(),
            physicalTotalMem = MemoryMetrics.physicalTotalMem,
            javaHeapMax = MemoryMetrics.javaHeapMax,
            vssLimit = MemoryMetrics.vssLimit,
            fdLimit = MemoryMetrics.fdLimit,
            appSampled = appSampled,
            appDetailSampled = appDetailSampled,
            appHermesSampled = appHermesSampled,
            lastMemorySnapshotSampled = appLastSnapshotSampled,
            startWallTime = startWallTime,
            foregroundStartWallTime = if (isForeground) startWallTime else 0L,
            backgroundStartWallTime = if (isForeground) 0L else startWallTime,
            startForeground = if (ForegroundMonitor.appForeground) 1 else 0,
        )
    }

    /** 将当前进程记录落盘，供下次启动时跨进程补报。 */
    private fun persistProcessRecord() {
        // Without app sampling nothing is ever persisted, so the next launch has no record from
        // this process to report.
        if (!appSampled) {
            ReportLogger.log(TAG, "persistProcessRecord skipped by sampling, appSampled=false")
            return
        }
        val persistStartMs = SystemClock.elapsedRealtime()
        val record = processRecord
        ReportLogger.log(
            TAG,
            "persistProcessRecord, hasRecord=%s, sampleCount=%s, duration=%s, hasStarted=%s, hasEnterBackground=%s",
            record != null,
            record?.sampleCount ?: -1L,
            record?.duration ?: -1L,
            taskStarted,
            enteredBackground,
        )
        if (record != null) {
            val commonInfoJson = runCatching {
                val buildStartMs = SystemClock.elapsedRealtime()
                // The common info is captured at persist time and stored with the record, so a
                // later report carries this process's context and not the next launch's.
                val json = GsonManager.toJson(CommonInfo().setPointId(CommonInfo.PointId.AndroidMemory)) ?: ""
                ReportLogger.logCost(
                    buildStartMs,
                    TAG,
                    "buildPersistedCommonInfoJson",
                    "length=${json.length}",
                )
                json
            }.getOrElse { e ->
                if (LLog.debugEnabled) {
                    LLog.w(TAG, "buildPersistedCommonInfoJson failed, msg: ${e.message}")
                }
                ""
            }
            record.persistedCommonInfoJson = commonInfoJson
        }

        // The field is re-read after the common info is built. If the record was replaced
        // meanwhile, the new record is saved without that JSON.
        val latestRecord = processRecord
        synchronized(MemoryUsageRecordStore.INSTANCE) {
            // Records with no samples or a blank uuid are never written; the key would otherwise
            // collide or be skipped on restore.
            if (latestRecord != null && latestRecord.sampleCount > 0L && latestRecord.processUuid.isNotBlank()) {
                runCatching {
                    val key = "memory_usage_v2_process_record_" + latestRecord.processUuid
                    LLog.d(
                        MMKV_TAG,
                        "save start, key=%s, processUuid=%s, sampleCount=%s, duration=%s",
                        key,
                        latestRecord.processUuid,
                        latestRecord.sampleCount,
                        latestRecord.duration,
                    )
                    val serializeStartMs = SystemClock.elapsedRealtime()
                    val json = GsonManager.toJson(latestRecord) ?: ""
                    if (json.isNotEmpty()) {
                        ReportLogger.logCost(
                            serializeStartMs,
                            MMKV_TAG,
                            "saveProcessRecord.toJson",
                            "length=${json.length}, sampleCount=${latestRecord.sampleCount}",
                        )
                        val keys = MMKVManager.getStringSet("memory_usage_v2_process_record_keys").toMutableSet()
                        // The key set is rewritten only when this key is new, so repeated persists
                        // within one process cost one putString.
                        if (keys.add(key)) {
                            MMKVManager.mmkv?.encode("memory_usage_v2_process_record_keys", keys)
                        }
                        MMKVManager.putString(key, json)
                        LLog.d(MMKV_TAG, "save success, key=%s, processUuid=%s", key, latestRecord.processUuid)
                    }
                }.onFailure { e ->
                    if (LLog.debugEnabled) {
                        LLog.w(MMKV_TAG, "save failed, msg: ${e.message}")
                    }
                }
            } else {
                if (LLog.debugEnabled) {
                    LLog.w(
                        MMKV_TAG,
                        "save skipped, record is null=${latestRecord == null}, sampleCount=${latestRecord?.sampleCount ?: -1L}",
                    )
                }
            }
        }
        ReportLogger.logCost(
            persistStartMs,
            TAG,
            "persistProcessRecord",
            "hasRecord=${record != null}",
        )
    }

    /**
     * 为页面注册会话；同一 owner 已存在同页面会话时复用，否则替换并上报旧会话退场。
     */
    private fun registerPageSession(
        ownerKey: SessionKey,
        pageId: String,
        fromPage: String,
        time: Long,
    ): PageSession? {
        if (pageId.isEmpty()) {
            if (LLog.debugEnabled) {
                LLog.w(TAG, "registerPageSession skipped, pageId is empty, ownerKey=$ownerKey")
            }
            return null
        }
        val oldSession = pageSessions[ownerKey]
        if (oldSession != null) {
            // The same owner on the same page keeps its instanceId and state; only the activity
            // time moves.
            if (oldSession.pageId == pageId) {
                oldSession.lastActiveTime = time
                ReportLogger.log(
                    TAG,
                    "reuse old page session, ownerKey=%s, pageId=%s, instanceId=%s",
                    ownerKey,
                    oldSession.pageId,
                    oldSession.instanceId,
                )
                return oldSession
            }
            // The two-argument remove only removes the entry if it still maps to oldSession, so a
            // concurrent replacement is not dropped.
            pageSessions.remove(ownerKey, oldSession)
            pageSessionsByInstance.remove(oldSession.instanceId)
            ReportLogger.log(
                TAG,
                "replace old page session, ownerKey=%s, oldPageId=%s, oldInstanceId=%s, newPageId=%s",
                ownerKey,
                oldSession.pageId,
                oldSession.instanceId,
                pageId,
            )
            // The replaced session is reported as leaving for another page only after start;
            // before start it is just discarded.
            if (taskStarted) {
                coroutineScope.launch {
                    reportPageExit(oldSession, enterOtherPages = 1)
                }
            }
        }
        val session = PageSession(
            ownerKey = ownerKey,
            pageId = pageId,
            instanceId = instanceIdCounter.getAndIncrement(),
            fromPage = fromPage,
            lastActiveTime = time,
        )
        pageSessions[ownerKey] = session
        pageSessionsByInstance[session.instanceId] = session
        return session
    }

    /**
     * 按 owner 移除会话；找不到时回退到同页面、同类型 owner 中最近活跃的会话。
     */
    private fun removePageSession(ownerKey: SessionKey, pageId: String): PageSession? {
        val removed = pageSessions.remove(ownerKey)
        if (removed != null) {
            return removed
        }
        // The fallback covers a stop or hide whose identity hash no longer matches the start. It
        // picks the most recent session on the same page with the same key kind.
        val fallback = pageSessions.values.filter {
            it.pageId == pageId &&
                (it.ownerKey is SessionKey.ActivityKey && ownerKey is SessionKey.ActivityKey ||
                    it.ownerKey is SessionKey.TabKey && ownerKey is SessionKey.TabKey)
        }.maxByOrNull { it.lastActiveTime } ?: return null
        // The fallback entry is removed only if it is still mapped; if another thread took it,
        // null is returned.
        if (pageSessions.remove(fallback.ownerKey, fallback)) {
            ReportLogger.log(
                TAG,
                "removePageSession fallback hit, pageId=%s, requestedOwnerKey=%s, actualOwnerKey=%s, instanceId=%s",
                pageId,
                ownerKey,
                fallback.ownerKey,
                fallback.instanceId,
            )
            return fallback
        }
        return null
    }

    /**
     * updateProcessRecord 是所有轮询路径写入进程记录的统一入口。
     */
    private fun updateProcessRecord(foreground: Int, snapshot: MemoryUsageV2Snapshot) {
        if (!appSampled) {
            ReportLogger.log(TAG, "updateProcessRecord skipped by sampling, appSampled=false")
            return
        }
        val updateStartMs = SystemClock.elapsedRealtime()

        // A callback that runs before startCollecting builds a record here, using the snapshot
        // time as the start.
        val record = processRecord ?: run {
            val created = createProcessRecord(snapshot.timestamp)
            processRecord = created
            ReportLogger.log(
                TAG,
                "updateProcessRecord created fallback processRecord, processUuid=%s, startWallTime=%s",
                created.processUuid,
                created.startWallTime,
            )
            created
        }

        // -1 marks values not collected because detail was not sampled.
        val pss = (if (appDetailSampled) MemoryUtils.pssOrNull() else null) ?: -1
        val fd = (if (appDetailSampled) MemoryUtils.fdOrNull() else null) ?: -1L

        // GC 节点
        val gcDetailJson = if (appDetailSampled) {
            val gcDetailSerializeStartMs = SystemClock.elapsedRealtime()
            val gcDetailJson = GsonManager.toJson(MemoryUtils.gcDetail()) ?: ""
            ReportLogger.logCost(
                gcDetailSerializeStartMs,
                TAG,
                "updateProcessRecord.gcDetailToJson",
                "length=${gcDetailJson.length}, sampleCount=${record.sampleCount + 1}",
            )
            gcDetailJson
        } else {
            ""
        }

        val memorySnapshotJson = if (appLastSnapshotSampled) {
            val snapshotSerializeStartMs = SystemClock.elapsedRealtime()
            val memorySnapshotJson = GsonManager.toJson(snapshot) ?: ""
            ReportLogger.logCost(
                snapshotSerializeStartMs,
                TAG,
                "updateProcessRecord.memorySnapshotToJson",
                "length=${memorySnapshotJson.length}, sampleCount=${record.sampleCount + 1}",
            )
            memorySnapshotJson
        } else {
            ""
        }

        record.add(
            snapshot,
            foreground,
            latestJsMemory,
            pss,
            fd,
            gcDetailJson,
            AppUtils.currentActivityName,
            memorySnapshotJson,
            snapshot.totalPss,
            snapshot.availMem,
            PageTrackerHolder.instance.getFromPage(),
            PageTrackerHolder.instance.getPageId(),
        )

        ReportLogger.log(
            TAG,
            "updateProcessRecord, totalPss=%s, foreground=%s, sampleCount=%s, duration=%s, latestJsMemoryEmpty=%s",
            snapshot.totalPss,
            foreground,
            record.sampleCount,
            record.duration,
            latestJsMemory.isEmpty(),
        )
        ReportLogger.logCost(
            updateStartMs,
            TAG,
            "updateProcessRecord",
            "sampleCount=${record.sampleCount}, foreground=$foreground",
        )
    }

    /**
     * 上报 timer 采样结果；trimMemLevel 为 -1 表示非 onTrimMemory 触发。
     */
    private fun reportTimer(trimMemLevel: Int, snapshot: MemoryUsageV2Snapshot?) {
        if (!timerSampled) {
            ReportLogger.log(TAG, "reportTimer skipped by sampling")
            return
        }

        val reportStartMs = SystemClock.elapsedRealtime()
        // Without a snapshot, for example from onFinish, a fresh one is taken.
        val timerSnapshot = snapshot ?: MemorySnapshotCollector.rollSnapshot(detailHit, config.base.totalPssMode)
        val pageId = PageTrackerHolder.instance.getPageId()
        val fromPage = PageTrackerHolder.instance.getFromPage()
        val pss = (if (timerDetailSampled) MemoryUtils.pssOrNull() else null) ?: -1
        val fd = (if (timerDetailSampled) MemoryUtils.fdOrNull() else null) ?: -1L

        // GC 节点
        val gcDetailJson = if (timerDetailSampled) {
            val gcDetailSerializeStartMs = SystemClock.elapsedRealtime()
            val gcDetailJson = GsonManager.toJson(MemoryUtils.gcDetail()) ?: ""
            ReportLogger.logCost(
                gcDetailSerializeStartMs,
                TAG,
                "reportTimer.gcDetailToJson",
                "length=${gcDetailJson.length}",
            )
            gcDetailJson
        } else {
            ""
        }
        ReportLogger.log(
            TAG,
            "reportTimer, pageId=%s, fromPage=%s, trimMemoryLevel=%s, currentMem=%s, processUuid=%s",
            pageId,
            fromPage,
            trimMemLevel,
            timerSnapshot.totalPss,
            processUuid,
        )
        val isOnTop = if (ForegroundMonitor.appForeground) 1 else 0
        // The timer carries JS memory only with Hermes sampling, even when the latest value
        // exists.
        val jsMemoryValue = if (timerHermesSampled) latestJsMemory else ""
        val perfLogEnabled = CcmsApmConfig.memoryUsageMonitorV2?.debug?.enablePerfLog == true

        val buildTimerInfo = {
            TimerMemoryUsageV2Info(
                isOnTop = isOnTop,
                totalPssRaw = timerSnapshot.totalPss,
                physicalTotalMemoryRaw = MemoryMetrics.physicalTotalMem,
                javaHeapMaxRaw = MemoryMetrics.javaHeapMax,
                fdLimitRaw = MemoryMetrics.fdLimit,
                vssLimitRaw = MemoryMetrics.vssLimit,
                pageId = pageId,
                fromPage = fromPage,
                memorySnapshotJson = if (timerDetailSampled) {
                    TimerMemoryUsageV2Info.buildMemorySnapshotJson(
                        timerSnapshot,
                        jsMemoryValue,
                        timerHermesSampled,
                    )
                } else {
                    ""
                },
                processUuid = processUuid,
                pss = pss,
                fd = fd,
                gcDetail = gcDetailJson,
                trimMemLevel = trimMemLevel,
            )
        }
        // When perf logging is off, a build failure propagates directly. When it is on, it is
        // logged and then rethrown by getOrThrow, so behavior matches apart from the log.
        val timerInfo = if (!perfLogEnabled) {
            buildTimerInfo()
        } else {
            val buildStartMs = SystemClock.elapsedRealtime()
            val result = runCatching { buildTimerInfo() }
            if (result.isSuccess && LLog.debugEnabled) {
                LLog.d(TIMER_INFO_TAG, "timer cost=${SystemClock.elapsedRealtime() - buildStartMs}ms")
            }
            result.exceptionOrNull()?.let { e ->
                if (LLog.debugEnabled) {
                    LLog.w(
                        TIMER_INFO_TAG,
                        "timer failed, cost=${SystemClock.elapsedRealtime() - buildStartMs}ms, msg=${e.message}",
                    )
                }
            }
            result.getOrThrow()
        }

        MemoryUsageV2Reporter2.report(timerInfo)
        ReportLogger.logCost(
            reportStartMs,
            TAG,
            "reportTimer",
            "pageId=$pageId, fromPage=$fromPage, detail=$timerDetailSampled, hermes=$timerHermesSampled",
        )
    }

    /** 风控上报，同一风险类型在进程内只上报一次。 */
    private fun reportRisk(snapshot: MemoryUsageV2Snapshot, riskDetail: RiskDetail) {
        // risk type 去重。
        val typesToReport = riskDetail.riskTypes - reportedRisks
        if (typesToReport.isEmpty()) {
            ReportLogger.log(TAG, "reportRisk skipped, all risk types already reported: %s", riskDetail.riskTypes)
            return
        }
        // A zero totalPss is treated as a failed sample. The types are not recorded as reported,
        // so they can fire again on a later tick.
        if (snapshot.totalPss == 0L) {
            if (LLog.debugEnabled) {
                LLog.w(TAG, "reportRisk skipped, invalid totalPss, riskTypes=$typesToReport")
            }
            return
        }
        val javaHeapMax = MemoryMetrics.javaHeapMax
        val fdLimit = MemoryMetrics.fdLimit
        val physicalTotalMem = MemoryMetrics.physicalTotalMem
        // physicalTotalMem is compared in KB: 2097152 KB is 2 GiB, so 3 GiB of RAM (3145728 KB)
        // falls into "3G_4G". A negative value falls through to "GTE_8G".
        val ramLevel = when {
            physicalTotalMem in 0L until 2097152L -> "LT_2G"
            physicalTotalMem in 2097152L until 3145728L -> "2G_3G"
            physicalTotalMem in 3145728L until 4194304L -> "3G_4G"
            physicalTotalMem in 4194304L until 6291456L -> "4G_6G"
            physicalTotalMem in 6291456L until 8388608L -> "6G_8G"
            else -> "GTE_8G"
        }
        val riskDetailMap = linkedMapOf(
            "riskId" to "$processUuid-${snapshot.timestamp}",
            "riskTime" to snapshot.timestamp,
            "sampleInterval" to config.base.sampleInterval,
            "processDuration" to ProcessInfoUtils.getProcessDurationTimeSec(),
            "riskTypes" to typesToReport.map { it.name },
            "riskTypeMask" to typesToReport.fold(0) { acc, riskType -> acc or riskType.mask },
            "detailCollected" to riskDetail.detailCollected,
            "is32Bit" to if (!SystemStats.is64Bit()) 1 else 0,
            "ramLevel" to ramLevel,
            "pssThreshold" to riskDetail.pssThreshold,
            "totalPss" to snapshot.totalPss,
            "totalPssDelta" to riskDetail.totalPssDelta,
            "javaHeapUsed" to snapshot.javaHeapUsed,
            "javaHeapMax" to javaHeapMax,
            "javaHeapRate" to if (javaHeapMax > 0L) snapshot.javaHeapUsed.toDouble() / javaHeapMax else 0.0,
            "javaHeapDelta" to riskDetail.javaHeapDelta,
            "vss" to snapshot.vm,
            "vssDelta" to riskDetail.vssDelta,
            "vssThreshold" to riskDetail.vssThreshold,
            "deltaWindow" to config.risk.surgeSampleCount,
            "systemSupports64BitAbi" to MemoryMetrics.systemSupports64BitAbi,
            "dalvikPss" to snapshot.dalvikPss,
            "nativePss" to snapshot.nativePss,
            "nativeHeapSize" to snapshot.nativeHeapSize,
            "nativeHeapAllocated" to snapshot.nativeHeapAllocatedSize,
            "graphicsPss" to snapshot.graphicsPss,
            "otherPss" to snapshot.otherNativePss,
            "physicalTotalMem" to MemoryMetrics.physicalTotalMem,
            "availableMemory" to snapshot.availMem,
            "trimMemoryLevel" to riskDetail.trimMemoryLevel,
            "fdCount" to snapshot.fd,
            "fdLimit" to fdLimit,
            "fdRate" to if (fdLimit > 0L) snapshot.fd.toDouble() / fdLimit else -1.0,
            "fdRemaining" to if (fdLimit > 0L) fdLimit - snapshot.fd else -1L,
            "threadCount" to snapshot.thread,
            "hermesAllocated" to riskDetail.hermesAllocated,
            "hermesAllocatedAfterGc" to riskDetail.hermesAllocatedAfterGc,
            "hermesStatus" to if (riskDetail.hermesSampled) "SAMPLED" else "NOT_SAMPLED",
            "apiLevel" to Build.VERSION.SDK_INT,
            "trimCallbackTime" to riskDetail.trimCallbackTime,
            "diagnosticType" to "NONE",
            "diagnosticId" to "",
        )
        val riskDetailJson = GsonManager.toJson(riskDetailMap)
        // A null or empty JSON aborts the report without marking the types, so they stay eligible.
        if (riskDetailJson.isNullOrEmpty()) {
            if (LLog.debugEnabled) {
                LLog.w(TAG, "reportRisk skipped, serialize riskDetail failed, riskTypes=$typesToReport")
            }
            return
        }

        ReportLogger.logLazy(TAG) {
            "reportRisk, riskTypes=$typesToReport, riskDetail=$riskDetail, json=$riskDetailJson"
        }

        MemoryUsageV2Reporter2.report(
            MemoryRiskInfo(
                isOnTop = if (ForegroundMonitor.appForeground) 1 else 0,
                totalPssRaw = snapshot.totalPss,
                physicalTotalMemoryRaw = MemoryMetrics.physicalTotalMem,
                javaHeapMaxRaw = javaHeapMax,
                fdLimitRaw = fdLimit,
                vssLimitRaw = MemoryMetrics.vssLimit,
                pageId = PageTrackerHolder.instance.getPageId(),
                fromPage = PageTrackerHolder.instance.getFromPage(),
                riskDetail = riskDetailJson,
                processUuid = processUuid,
            ),
        )
        // This runs after report() has been called, whatever report() returns. A failed submission
        // therefore still suppresses these types for the rest of the process.
        reportedRisks.addAll(typesToReport)
    }

    /**
     * 风控检测：把本次快照放入滑动窗口，按各项阈值判定风险类型；
     * 首次命中 PSS 高水位或 PSS 突增时补采完整快照并追加细分风险类型。
     */
    private suspend fun checkRisk(snapshot: MemoryUsageV2Snapshot, detailCollected: Boolean) {
        if (!riskSampled || !taskStarted) {
            return
        }
        // This runs before the window update and can suspend up to hermesCollectTimeout on every
        // tick. A null result is stored as an unsampled Hermes entry, not as a zero reading.
        val hermesInfo = collectRiskHermes()
        val riskState = riskConfigLazy.value
        val hermesAllocated = hermesInfo?.peakAllocatedBytes ?: 0L
        val hermesAllocatedAfterGc = hermesInfo?.allocatedAfterGcBytes ?: 0L
        val hermesSampled = hermesInfo != null

        val snapshots = riskState.snapshots
        snapshots.addLast(snapshot)
        // The window is trimmed after the add, so it never holds more than windowSize snapshots.
        // The Hermes window below is kept the same length so that both are evaluated over the same
        // span.
        while (snapshots.size > riskState.windowSize) {
            snapshots.removeFirst()
        }
        val hermesSamples = riskState.hermesSamples
        hermesSamples.addLast(RiskState.HermesSample(hermesAllocated, hermesSampled))
        while (hermesSamples.size > riskState.windowSize) {
            hermesSamples.removeFirst()
        }

        val riskTypes = LinkedHashSet<RiskType>()
        val surgeSampleCount = riskState.surgeSampleCount
        // Until the window holds surgeSampleCount snapshots there is no baseline, so every delta
        // stays 0 and no surge type can fire.
        val baseline = if (snapshots.size < surgeSampleCount) {
            null
        } else {
            // The baseline is the snapshot surgeSampleCount positions back, counting the current
            // one. With surgeSampleCount = 3 and five snapshots, index 2 is used, so the delta
            // spans two sampling intervals.
            snapshots.toList()[snapshots.size - surgeSampleCount]
        }
        val totalPssDelta = if (baseline != null) snapshot.totalPss - baseline.totalPss else 0L
        val javaHeapDelta = if (baseline != null) snapshot.javaHeapUsed - baseline.javaHeapUsed else 0L
        val vssDelta = if (baseline != null) snapshot.vm - baseline.vm else 0L

        val consecutiveCount = riskState.consecutiveCount
        val pssHigh = riskState.matchesConsecutive(snapshots, consecutiveCount, ProcessPssHighCheck(riskState))
        val javaHeapRate = if (riskState.javaHeapMax > 0L) {
            snapshot.javaHeapUsed.toFloat() / riskState.javaHeapMax
        } else {
            0.0f
        }
        val risk = riskState.risk
        if (javaHeapRate > risk.javaHeapEmergencyRate ||
            riskState.matchesConsecutive(snapshots, consecutiveCount, JavaHeapHighCheck(riskState))
        ) {
            riskTypes.add(RiskType.JAVA_HEAP_HIGH)
        }
        // The surge needs both a high current rate and a large rise over the window; a rise alone
        // on a mostly empty heap is not reported. The Mb thresholds are scaled by 1024 to compare
        // with values kept in KB.
        if (javaHeapRate >= risk.javaHeapSurgeMinRate && javaHeapDelta >= riskState.thresholds.javaHeapSurgeMb * 1024L) {
            riskTypes.add(RiskType.JAVA_HEAP_SURGE)
        }
        // VSS 风险只在 32 位进程上检测。
        if (!riskState.is64Bit) {
            // VSS checks apply only to 32-bit processes, where address space runs out before RAM
            // does.
            val vssThreshold = riskState.vssThresholdKb
            if (riskState.matchesConsecutive(snapshots, consecutiveCount, VssHighCheck(vssThreshold))) {
                riskTypes.add(RiskType.VSS_HIGH_32BIT)
            }
            if (snapshot.vm >= riskState.thresholds.vssSurgeCurrentMinMb * 1024L &&
                vssDelta >= riskState.thresholds.vssSurgeMb * 1024L
            ) {
                riskTypes.add(RiskType.VSS_SURGE_32BIT)
            }
        }
        val pssThresholdValue = riskState.pssThresholdKb.toFloat()
        // The PSS surge is gated on the current PSS being a fraction of the PSS threshold. For
        // example, a ratio of 0.8 and a threshold of 1000000 KB require at least 800000 KB, plus a
        // delta of processPssSurgeMb * 1024 KB.
        if (snapshot.totalPss >= (risk.processPssSurgeGateRatio * pssThresholdValue).toLong() &&
            totalPssDelta >= risk.processPssSurgeMb * 1024L
        ) {
            riskTypes.add(RiskType.PROCESS_PSS_SURGE)
        }
        if (riskState.matchesConsecutive(snapshots, consecutiveCount, SystemLowMemoryCheck(riskState))) {
            riskTypes.add(RiskType.SYSTEM_LOW_MEMORY)
        }
        val fdLimit = riskState.fdLimit
        // A non-positive fdLimit means the limit is unknown, so FD risk is not evaluated at all.
        if (fdLimit > 0L) {
            // While more descriptors remain than the emergency margin, FD_HIGH needs
            // fdConsecutiveCount matching samples. At or below the margin it fires on this sample
            // alone.
            if (fdLimit - snapshot.fd > risk.fdRemainingEmergency) {
                if (riskState.matchesConsecutive(snapshots, riskState.fdConsecutiveCount, FdHighCheck(riskState))) {
                    riskTypes.add(RiskType.FD_HIGH)
                }
            } else {
                riskTypes.add(RiskType.FD_HIGH)
            }
        }
        if (riskState.matchesConsecutive(snapshots, consecutiveCount, ThreadHighCheck(riskState))) {
            riskTypes.add(RiskType.THREAD_HIGH)
        }
        if (riskState.matchesConsecutive(snapshots, consecutiveCount, NativeHeapHighCheck(riskState))) {
            riskTypes.add(RiskType.NATIVE_HEAP_HIGH)
        }
        if (riskState.matchesConsecutive(hermesSamples, consecutiveCount, HermesHeapHighCheck(riskState))) {
            riskTypes.add(RiskType.HERMES_HEAP_HIGH)
        }

        val pssSurge = riskTypes.contains(RiskType.PROCESS_PSS_SURGE)
        val riskDetail = RiskDetail(
            riskTypes = riskTypes,
            pssThreshold = riskState.pssThresholdKb,
            totalPssDelta = totalPssDelta,
            javaHeapDelta = javaHeapDelta,
            vssDelta = vssDelta,
            hermesAllocated = hermesAllocated,
            hermesAllocatedAfterGc = hermesAllocatedAfterGc,
            hermesSampled = hermesSampled,
            vssThreshold = riskState.vssThresholdKb,
        )
        // PSS high and PSS surge each trigger the full-snapshot path only the first time in this
        // RiskState. Later hits go through the plain path and are still de-duplicated by
        // reportRisk.
        val reportPssHigh = pssHigh && !riskState.pssHighReported
        val reportPssSurge = pssSurge && !riskState.pssSurgeReported
        val evaluation = RiskEvaluation(riskDetail, pssHigh, reportPssHigh, reportPssSurge)
        ReportLogger.logLazy(TAG) {
            "checkRisk, totalPss=${snapshot.totalPss}, evaluation=$evaluation"
        }

        // Without a first-time PSS event, whatever types were found are reported with the snapshot
        // already taken. The detailCollected flag is only raised when that snapshot already
        // carried detail.
        if (!reportPssHigh && !reportPssSurge) {
            if (riskTypes.isNotEmpty()) {
                reportRisk(snapshot, if (detailCollected) riskDetail.copy(detailCollected = true) else riskDetail)
            }
            return
        }

        // 首次命中 PSS 高水位 / 突增时需要完整快照来拆分 PSS 组成。
        val detailSnapshot = if (detailCollected) {
            snapshot
        } else {
            // This forces a detail snapshot so PSS can be split into dalvik, native, graphics and
            // other parts. The split only runs for the high case below.
            MemorySnapshotCollector.rollSnapshot(true, config.base.totalPssMode)
        }
        val detailState = riskConfigLazy.value
        if (reportPssHigh) {
            // The flags are set before reportRisk runs, so a serialize failure or a skip in
            // reportRisk still consumes the one-time detail path.
            detailState.pssHighReported = true
        }
        if (reportPssSurge) {
            detailState.pssSurgeReported = true
        }
        val detailRiskTypes = LinkedHashSet<RiskType>(riskTypes)
        // The component types are only added when PSS high matched, not for a surge alone.
        // PROCESS_PSS_HIGH itself is only reported through this path.
        if (pssHigh) {
            detailRiskTypes.add(RiskType.PROCESS_PSS_HIGH)
            if (detailSnapshot.dalvikPss >= detailState.thresholds.dalvikPssHighMb * 1024L) {
                detailRiskTypes.add(RiskType.DALVIK_PSS_HIGH)
            }
            if (detailSnapshot.nativePss >= detailState.thresholds.nativePssHighMb * 1024L) {
                detailRiskTypes.add(RiskType.NATIVE_PSS_HIGH)
            }
            if (detailSnapshot.graphicsPss >= detailState.thresholds.graphicsPssHighMb * 1024L) {
                detailRiskTypes.add(RiskType.GRAPHICS_PSS_HIGH)
            }
            if (detailSnapshot.otherNativePss >= detailState.thresholds.otherPssHighMb * 1024L) {
                detailRiskTypes.add(RiskType.OTHER_PSS_HIGH)
            }
        }
        reportRisk(detailSnapshot, riskDetail.copy(riskTypes = detailRiskTypes, detailCollected = true))
    }

    /**
     * 会话生命周期。
     */
    override fun onActivityCreated(activity: Activity, bundle: Bundle?, time: Long) {
    }

    override fun onActivityStarted(activity: Activity, time: Long) {
        activityRef = WeakReference(activity)
        val pageId = PageTrackerHolder.instance.getPageId(activity)
        // A blacklisted Activity still becomes activityRef above, so risk Hermes can be collected
        // from it, but it gets no page session.
        if (isActivityBlacklisted(activity)) {
            ReportLogger.log(
                TAG,
                "onActivityStarted skipped by activityBlackList, activity=%s, pageId=%s, time=%s, aliases=%s",
                activity.javaClass.simpleName,
                pageId,
                time,
                activityAliases(activity).joinToString("|"),
            )
            return
        }
        // The key is the identity hash, and the stop path uses the same one. A hash collision
        // between two live Activities would merge their sessions, which is why removal has a
        // fallback.
        val session = registerPageSession(
            ownerKey = SessionKey.ActivityKey(System.identityHashCode(activity)),
            pageId = pageId,
            fromPage = PageTrackerHolder.instance.getFromPage(),
            time = time,
        )
        ReportLogger.log(
            TAG,
            "onActivityStarted, activity=%s, pageId=%s, instanceId=%s, time=%s",
            activity.javaClass.simpleName,
            pageId,
            session?.instanceId ?: -1L,
            time,
        )
        // The page state is attached asynchronously, so a very short-lived page may exit before it
        // is attached and then skip its report.
        if (taskStarted && session != null) {
            coroutineScope.launch {
                attachPageState(session, null)
            }
        }
        session?.let {
            collectJsMemory(activity, pageId, it.instanceId)
        }
    }

    override fun onActivityResumed(activity: Activity, time: Long) {
    }

    override fun onActivityPaused(activity: Activity, time: Long) {
    }

    override fun onActivityStopped(activity: Activity, time: Long) {
        // The reference is cleared only if it still points to this Activity; a newer Activity
        // started earlier keeps its reference.
        if (activityRef?.get() === activity) {
            activityRef = null
        }
        val pageId = PageTrackerHolder.instance.getPageId(activity)
        if (isActivityBlacklisted(activity)) {
            ReportLogger.log(
                TAG,
                "onActivityStopped skipped by activityBlackList, activity=%s, pageId=%s, time=%s, aliases=%s",
                activity.javaClass.simpleName,
                pageId,
                time,
                activityAliases(activity).joinToString("|"),
            )
            return
        }
        val session = removePageSession(SessionKey.ActivityKey(System.identityHashCode(activity)), pageId)
        // Before start, the session is dropped from both maps without a page report.
        if (!taskStarted) {
            if (session != null) {
                pageSessionsByInstance.remove(session.instanceId)
            }
            if (LLog.debugEnabled) {
                LLog.w(
                    TAG,
                    "onActivityStopped ignored, task not started, activity=${activity.javaClass.simpleName}, pageId=$pageId, instanceId=${session?.instanceId ?: -1L}, time=$time",
                )
            }
            return
        }
        ReportLogger.log(
            TAG,
            "onActivityStopped, activity=%s, pageId=%s, instanceId=%s, time=%s, isForeground=%s",
            activity.javaClass.simpleName,
            pageId,
            session?.instanceId ?: -1L,
            time,
            ForegroundMonitor.appForeground,
        )
        // Posting defers the exit report, so collection and reporting do not run inside the
        // lifecycle callback.
        mainThreadHandler.post {
            reportPageExit(session, enterOtherPages = 0)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle, time: Long) {
    }

    override fun onActivityDestroyed(activity: Activity, time: Long) {
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
    }

    override fun onLowMemory() {
    }

    /**
     * 定时器回调：按采样结果决定是否采集快照，并在风控采样命中时做风险检测。
     */
    override fun onTick(tick: Long, time: Long) {
        val collectClient = appSampled
        val statefulSession = if (pageSampled) {
            // The page state is looked up synchronously while the peak is updated later in the
            // coroutine; the session may have exited by then and still receive the peak.
            findSessionWithPageState(PageTrackerHolder.instance.getPageId())
        } else {
            null
        }
        val trackPageState = statefulSession != null
        val shouldSample = collectClient || trackPageState
        if (!collectClient && !trackPageState) {
            ReportLogger.log(
                TAG,
                "onTick skipped by sampling, appSampled=%s, trackPageState=%s",
                appSampled,
                trackPageState,
            )
        }

        // Risk-only processes still take a snapshot on every tick to feed the risk window.
        if (!shouldSample && !riskSampled) {
            return
        }
        coroutineScope.launch {
            val pssSnapshot = MemorySnapshotCollector.rollSnapshot(detailHit, config.base.totalPssMode)
            if (shouldSample) {
                if (collectClient) {
                    updateProcessRecord(if (ForegroundMonitor.appForeground) 1 else 0, pssSnapshot)
                    persistProcessRecord()
                }
                statefulSession?.state?.let { it.peakStats.peak(pssSnapshot) }
            }
            // This runs even when shouldSample is false; checkRisk itself returns unless risk is
            // sampled and the task has started.
            checkRisk(pssSnapshot, detailHit)
        }
    }

    /**
     * 从栈顶切到后台。
     */
    override fun onBackground(activityName: String?, time: Long) {
        // 启动延迟期间收到 onBackground 是正常链路，应继续等待延迟结束。
        if (!taskStarted) {
            // A background switch during the start delay must not cancel startup; awaitStartDelay
            // checks foreground again when the delay ends.
            if (taskState == TaskState.WAITING_DELAY) {
                ReportLogger.log(
                    TAG,
                    "onBackground during start delay, keep waiting delay, activityName=%s, time=%s",
                    activityName,
                    time,
                )
                return
            }
            if (LLog.debugEnabled) {
                LLog.w(TAG, "onBackground ignored, task not started, activityName=$activityName, time=$time")
            }
            return
        }

        enteredBackground = true

        // 退到后台超过一定时长后停止定时器。
        ReportLogger.log(
            TAG,
            "onBackground, activityName=%s, time=%s, schedule timer stop after=%s",
            activityName,
            time,
            TIMER_CLOSE_INTERVAL,
        )
        coroutineScope.launch {
            // 以切换时刻为边界补一份前台采样，随后把进程记录落盘。
            updateProcessRecordForTransition(
                triggerEvent = "onBackground",
                previousForeground = 1,
                transitionTimeMs = time,
                updateRecord = { record -> record.markBackground(time) },
            )
            persistProcessRecord()
        }
        // The timer stops after 600000 ms (10 min) in the background unless onForeground removes
        // this callback first.
        mainThreadHandler.postDelayed(timerStopTask, TIMER_CLOSE_INTERVAL)
    }

    override fun onForeground(activityName: String?, time: Long) {
        if (!taskStarted) {
            when (taskState) {
                TaskState.WAITING_FOREGROUND_TO_DELAY -> {
                    // The delay starts counting only now. markDelayStarted is false because the
                    // state was already set here.
                    taskState = TaskState.WAITING_DELAY
                    ReportLogger.log(
                        TAG,
                        "onForeground starts pending delay, activityName=%s, time=%s",
                        activityName,
                        time,
                    )
                    coroutineScope.launch {
                        awaitStartDelay("foreground_delay_finished", markDelayStarted = false)
                    }
                }
                // The delay already elapsed, so collection starts immediately without waiting
                // again.
                TaskState.WAITING_FOREGROUND_AFTER_DELAY -> {
                    ReportLogger.log(
                        TAG,
                        "onForeground starts pending task after delay, activityName=%s, time=%s",
                        activityName,
                        time,
                    )
                    coroutineScope.launch {
                        val startTimeSnapshot = MemorySnapshotCollector.rollSnapshot(detailHit, config.base.totalPssMode)
                        startCollecting(startTimeSnapshot, "foreground_after_delay")
                    }
                }
                else -> {
                    if (LLog.debugEnabled) {
                        LLog.w(TAG, "onForeground ignored, task not started, activityName=$activityName, time=$time")
                    }
                }
            }
            return
        }
        enteredBackground = false
        mainThreadHandler.removeCallbacks(timerStopTask)
        ReportLogger.log(
            TAG,
            "onForeground, activityName=%s, time=%s, remove cancelTimerJob",
            activityName,
            time,
        )
        coroutineScope.launch {
            updateProcessRecordForTransition(
                triggerEvent = "onForeground",
                previousForeground = 0,
                transitionTimeMs = time,
                updateRecord = { record -> record.markForeground(time) },
            )
        }
    }

    /**
     * 任务结束时补报一份 timer 采样并重置定时器。
     */
    override fun onFinish() {
        coroutineScope.launch {
            ReportLogger.log(TAG, "onFinish, report timer snapshot and reset timer")
            reportTimer(-1, null)
            memoryTimer.reset()
        }
    }

    override fun onTrimMemory(level: Int) {
        if (!taskStarted) {
            if (LLog.debugEnabled) {
                LLog.w(TAG, "onTrimMemory ignored, task not started, level=$level")
            }
            return
        }
        coroutineScope.launch {
            val needDetail = detailHit
            // 首次收到严重内存回调时强制采集完整快照，供风险上报使用。
            val shouldForceDetail = if (riskSampled) {
                val riskState = riskConfigLazy.value
                // The trim risk is one-shot per process: detail is forced only until
                // trimDialogRiskSent is set below.
                isCriticalTrimLevel(level) && !riskState.trimDialogRiskSent
            } else {
                false
            }
            val includeCriticalDetail = needDetail || shouldForceDetail
            val pssSnapshot = MemorySnapshotCollector.rollSnapshot(includeCriticalDetail, config.base.totalPssMode)
            updateProcessRecord(
                foreground = if (ForegroundMonitor.appForeground) 1 else 0,
                snapshot = pssSnapshot,
            )
            // OnTrimMemory 采样后也将当前进程记录落盘，确保应用被系统回收前的最新快照能被持久化。
            persistProcessRecord()
            val pageId = PageTrackerHolder.instance.getPageId()
            ReportLogger.logLazy(TAG) {
                "onTrimMemory, level=$level, pageId=$pageId, totalPss=${pssSnapshot.totalPss}"
            }
            reportTimer(level, pssSnapshot)
            if (riskSampled) {
                val riskState = riskConfigLazy.value
                val trimRiskDetail = if (isCriticalTrimLevel(level)) {
                    riskState.trimDialogRiskSent = true
                    RiskDetail(
                        riskTypes = setOf(RiskType.SYSTEM_TRIM_MEMORY_CRITICAL),
                        pssThreshold = riskState.pssThresholdKb,
                        totalPssDelta = 0L,
                        javaHeapDelta = 0L,
                        vssDelta = 0L,
                        trimMemoryLevel = level,
                        trimCallbackTime = pssSnapshot.timestamp,
                        detailCollected = includeCriticalDetail,
                    )
                } else {
                    null
                }
                trimRiskDetail?.let { reportRisk(pssSnapshot, it) }
            }
        }
    }

    /** 仅 API <= 33 上的 RUNNING_CRITICAL / COMPLETE 视为严重内存回调。 */
    private fun isCriticalTrimLevel(level: Int): Boolean {
        // On API 33 and lower, RUNNING_CRITICAL and COMPLETE count as critical; above 33, no level
        // is treated as critical.
        return Build.VERSION.SDK_INT <= 33 &&
            (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL || level == ComponentCallbacks2.TRIM_MEMORY_COMPLETE)
    }

    private suspend fun updateProcessRecordForTransition(
        triggerEvent: String,
        previousForeground: Int,
        transitionTimeMs: Long,
        updateRecord: (MemoryUsageV2ProcessRecord) -> Unit,
    ) {
        if (!appSampled) {
            ReportLogger.log(TAG, "%s skipped transition sample, appSampled=false", triggerEvent)
            // Without app sampling, no sample is taken, but the foreground/background boundary is
            // still marked on any existing record.
            processRecord?.let(updateRecord)
            return
        }
        val collectSnapshot = MemorySnapshotCollector.rollSnapshot(detailHit, config.base.totalPssMode)

        // 前后台切换使用回调附带的实际时间作为边界，避免 duration 被补样时间拉出倒序区间。
        val transitionSnapshot = collectSnapshot.copy(
            timestamp = resolveTransitionRecordTimestamp(collectSnapshot.timestamp, transitionTimeMs),
        )

        updateProcessRecord(
            foreground = previousForeground,
            snapshot = transitionSnapshot,
        )
        processRecord?.let(updateRecord)
        ReportLogger.log(
            TAG,
            "%s transition sampled, previousForeground=%s, transitionTime=%s, boundaryTimestamp=%s, sampleTimestamp=%s",
            triggerEvent,
            previousForeground,
            transitionTimeMs,
            transitionSnapshot.timestamp,
            collectSnapshot.timestamp,
        )
    }

    private fun resolveTransitionRecordTimestamp(collectTimestamp: Long, transitionTimeMs: Long): Long {
        val lastWallTime = processRecord?.lastSampleWallTime ?: 0L
        return when {
            // The transition time is clamped between the last sample and the collection time. For
            // example, last = 100, collect = 200 and transition = 90 give 100, which keeps
            // timestamps non-decreasing.
            lastWallTime <= 0L -> minOf(transitionTimeMs, collectTimestamp)
            else -> transitionTimeMs.coerceIn(lastWallTime, collectTimestamp)
        }
    }

    override fun onSwitch(tab: Context, tracking: PageTracking, time: Long) {
        if (tab is Activity) {
            activityRef = WeakReference(tab)
        }
        val pageId = tracking.getPageTrackingInfo().getPageId()
        // The tab is keyed by the PageTracking identity, not the Context, so several tabs in one
        // Activity stay separate sessions.
        val hitKey = System.identityHashCode(tracking)
        val session = registerPageSession(
            ownerKey = SessionKey.TabKey(hitKey),
            pageId = pageId,
            fromPage = PageTrackerHolder.instance.getFromPage(),
            time = time,
        )
        ReportLogger.log(
            TAG,
            "onSwitch, context=%s, pageId=%s, instanceId=%s, time=%s",
            tab.javaClass.simpleName,
            pageId,
            session?.instanceId ?: -1L,
            time,
        )
        // Page state is only attached for Activity-backed tabs; other contexts keep a session
        // whose exit is skipped for lack of state.
        if (taskStarted && tab is Activity && session != null) {
            coroutineScope.launch {
                attachPageState(session, null)
            }
        }
        if (tab is Activity) {
            session?.let {
                collectJsMemory(tab, pageId, it.instanceId)
            }
        }
    }

    override fun onTabHide(tab: Context, tracking: PageTracking, time: Long) {
        val pageId = tracking.getPageTrackingInfo().getPageId()
        val hitKey = System.identityHashCode(tracking)
        val session = removePageSession(SessionKey.TabKey(hitKey), pageId)
        if (!taskStarted) {
            if (session != null) {
                pageSessionsByInstance.remove(session.instanceId)
            }
            if (LLog.debugEnabled) {
                LLog.w(
                    TAG,
                    "onTabHide ignored, task not started, pageId=$pageId, instanceId=${session?.instanceId ?: -1L}, time=$time",
                )
            }
            return
        }
        ReportLogger.log(
            TAG,
            "onTabHide, context=%s, pageId=%s, instanceId=%s, time=%s",
            tab.javaClass.simpleName,
            pageId,
            session?.instanceId ?: -1L,
            time,
        )

        coroutineScope.launch {
            reportPageExit(session, enterOtherPages = 1)
        }
    }

    /**
     * 页面实例退场时上报 page 采样并结束该实例的会话追踪。
     */
    internal fun reportPageExit(
        session: PageSession?,
        enterOtherPages: Int,
    ) {
        val exitStartMs = SystemClock.elapsedRealtime()
        if (session == null) {
            ReportLogger.log(TAG, "reportPageExit skipped, no session found, enterOtherPages=%s", enterOtherPages)
            return
        }

        if (!pageSampled) {
            ReportLogger.log(
                TAG,
                "reportPageExit skipped by sampling, pageId=%s, instanceId=%s, enterOtherPages=%s",
                session.pageId,
                session.instanceId,
                enterOtherPages,
            )
        } else {
            val reportStartMs = SystemClock.elapsedRealtime()
            val state = session.state
            if (state == null) {
                if (LLog.debugEnabled) {
                    LLog.w(
                        TAG,
                        "reportPage skipped, pageState is null, pageId=${session.pageId}, instanceId=${session.instanceId}, reportType=0",
                    )
                }
            } else if (state.pageId.isEmpty()) {
                if (LLog.debugEnabled) {
                    LLog.w(TAG, "reportPage skipped, pageId is empty, instanceId=${state.instanceId}")
                }
            } else {
                // The exit sample also feeds the peak, so the maximum is at least the final PSS.
                val snapshot = MemorySnapshotCollector.rollSnapshot(detailHit, config.base.totalPssMode)
                state.peakStats.peak(snapshot)
                // The page usage is the difference between the exit snapshot and the start
                // snapshot, which can be negative if memory was freed.
                val pageStats = MemoryUsageV2Stats().diff(state.startSnapshot, snapshot)

                val pss = (if (pageDetailSampled) MemoryUtils.pssOrNull() else null) ?: -1
                val fd = (if (pageDetailSampled) MemoryUtils.fdOrNull() else null) ?: -1L
                val gcDetail = if (pageDetailSampled) {
                    val gcDetailSerializeStartMs = SystemClock.elapsedRealtime()
                    val gcDetailJson = GsonManager.toJson(MemoryUtils.gcDetail()) ?: ""
                    ReportLogger.logCost(
                        gcDetailSerializeStartMs,
                        TAG,
                        "reportPage.gcDetailToJson",
                        "length=${gcDetailJson.length}, pageId=${state.pageId}",
                    )
                    gcDetailJson
                } else {
                    ""
                }

                val duration = snapshot.timestamp - state.startTime
                ReportLogger.log(
                    TAG,
                    "reportPage, pageId=%s, instanceId=%s, reportType=%s, enterOtherPages=%s, trimMemoryLevel=%s, duration=%s, pageUsed=%s, peakMem=%s, appMem=%s, processUuid=%s",
                    state.pageId,
                    state.instanceId,
                    0,
                    enterOtherPages,
                    -1,
                    duration,
                    pageStats.totalPss,
                    state.peakStats.totalPss,
                    snapshot.totalPss,
                    processUuid,
                )
                val isOnTop = if (ForegroundMonitor.appForeground) 1 else 0
                // 会话级 JS 内存为空时先回退到最近一次 JS 内存，再回退到页面状态里的值；未命中 Hermes 采样则不带 JS 内存。
                val sessionJsMemory = session.jsMemory.ifEmpty { latestJsMemory }
                // The order is the session value, then the latest process value, then the value
                // captured at attach; it is empty without Hermes sampling.
                val jsMemory = if (pageHermesSampled) sessionJsMemory.ifEmpty { state.jsMemory } else ""
                val perfLogEnabled = CcmsApmConfig.memoryUsageMonitorV2?.debug?.enablePerfLog == true

                val buildPageInfo = {
                    PageMemoryUsageV2Info(
                        reportType = 0,
                        isOnTop = isOnTop,
                        duration = duration,
                        currentPss = snapshot.totalPss,
                        startPss = state.startSnapshot.totalPss,
                        maxPss = state.peakStats.totalPss,
                        pageUsedPss = pageStats.totalPss,
                        enterOtherPages = enterOtherPages,
                        physicalTotalMemoryRaw = MemoryMetrics.physicalTotalMem,
                        javaHeapMaxRaw = MemoryMetrics.javaHeapMax,
                        fdLimitRaw = MemoryMetrics.fdLimit,
                        vssLimitRaw = MemoryMetrics.vssLimit,
                        pageId = state.pageId,
                        fromPage = state.fromPage,
                        memorySnapshotJson = if (pageDetailSampled) {
                            PageMemoryUsageV2Info.buildMemorySnapshotJson(
                                snapshot,
                                state.peakStats,
                                jsMemory,
                                pageHermesSampled,
                            )
                        } else {
                            ""
                        },
                        processUuid = processUuid,
                        pss = pss,
                        fd = fd,
                        gcDetail = gcDetail,
                        trimMemLevel = -1,
                    )
                }
                val pageInfo = if (!perfLogEnabled) {
                    buildPageInfo()
                } else {
                    val buildStartMs = SystemClock.elapsedRealtime()
                    val result = runCatching { buildPageInfo() }
                    if (result.isSuccess && LLog.debugEnabled) {
                        LLog.d(PAGE_INFO_TAG, "page cost=${SystemClock.elapsedRealtime() - buildStartMs}ms")
                    }
                    result.exceptionOrNull()?.let { e ->
                        if (LLog.debugEnabled) {
                            LLog.w(
                                PAGE_INFO_TAG,
                                "page failed, cost=${SystemClock.elapsedRealtime() - buildStartMs}ms, msg=${e.message}",
                            )
                        }
                    }
                    result.getOrThrow()
                }
                MemoryUsageV2Reporter2.report(pageInfo)
                ReportLogger.logCost(
                    reportStartMs,
                    TAG,
                    "reportPage",
                    "pageId=${state.pageId}, instanceId=${state.instanceId}, reportType=0, duration=${snapshot.timestamp - state.startTime}, detail=$pageDetailSampled, hermes=$pageHermesSampled",
                )
            }
        }

        // Both maps are cleared even if the report was skipped, so any late JS memory callback for
        // this instance is dropped.
        pageSessions.remove(session.ownerKey, session)
        val instanceId = session.instanceId
        val removed = pageSessionsByInstance.remove(instanceId) != null
        ReportLogger.log(
            TAG,
            "finishPageTracking, pageId=%s, instanceId=%s, ownerKey=%s, removed=%s, livePageCount=%s",
            session.pageId,
            instanceId,
            session.ownerKey,
            removed,
            pageSessions.size,
        )
        ReportLogger.logCost(
            exitStartMs,
            TAG,
            "reportPageExit",
            "pageId=${session.pageId}, instanceId=${session.instanceId}, pageSampled=$pageSampled",
        )
    }

    enum class TaskState {
        IDLE,
        WAITING_DELAY,
        WAITING_FOREGROUND_TO_DELAY,
        WAITING_FOREGROUND_AFTER_DELAY,
        ACTIVE,
    }

    sealed class SessionKey {
        class ActivityKey(val key: Int) : SessionKey() {
            /**
             * Equality uses only the int key and the subclass, so an ActivityKey and a TabKey with
             * the same hash never match.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                val otherKey = other as? ActivityKey ?: return false
                return key == otherKey.key
            }

            override fun hashCode(): Int {
                return key
            }

            override fun toString(): String {
                return "Activity(key=$key)"
            }
        }

        class TabKey(val key: Int) : SessionKey() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                val otherKey = other as? TabKey ?: return false
                return key == otherKey.key
            }

            override fun hashCode(): Int {
                return key
            }

            override fun toString(): String {
                return "Tab(key=$key)"
            }
        }
    }

    /**
     * jsMemory and lastActiveTime are mutable and volatile because callbacks write them from other
     * threads. As a data class, its equals includes these mutable fields.
     */
    data class PageSession(
        val ownerKey: SessionKey,
        val pageId: String,
        val instanceId: Long,
        val fromPage: String,
        @Volatile var state: PageMemoryState? = null,
        @Volatile var jsMemory: String = "",
        @Volatile var lastActiveTime: Long = System.currentTimeMillis(),
    )

    companion object {
        private const val TAG = "MEMORY_MemoryUsageV2Task"
        private const val MMKV_TAG = "MEMORY_MemoryUsageV2MMKV"
        private const val PAGE_INFO_TAG = "MEMORY_PageMemoryUsageV2Info"
        private const val TIMER_INFO_TAG = "MEMORY_TimerMemoryUsageV2Info"

        /**
         * 退到后台后延迟该时长停止定时器。
         */
        const val TIMER_CLOSE_INTERVAL = 600000L
    }
}
