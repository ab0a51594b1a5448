package com.dalveren.luban.module.block.business

import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import com.dalveren.luban.api.block.BlockModuleApi
import com.dalveren.luban.api.block.BlockType
import com.dalveren.luban.api.custom.CustomModuleApi
import com.dalveren.luban.api.framegraph.EventType
import com.dalveren.luban.api.framegraph.FrameGraphModuleApi
import com.dalveren.luban.api.stacklens.StackLensModuleApi
import com.dalveren.luban.base.filecache.extension.CacheFileWriter
import com.dalveren.luban.base.filecache.extension.getCacheFile
import com.dalveren.luban.base.gson.GsonManager
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.constant.ModuleType
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.model.portal.PortalInfo
import com.dalveren.luban.common.spear.SpearLookup
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.cpu.CpuInfoCollector
import com.dalveren.luban.common.utils.extra.ExtraInfoCollector
import com.dalveren.luban.common.utils.portal.AttributeState
import com.dalveren.luban.common.utils.portal.PortalInfoCollector
import com.dalveren.luban.common.utils.stacktrace.StackTraceCollector
import com.dalveren.luban.module.cpu.business.CpuAsmEntry
import com.dalveren.luban.threads.ExceptionReporter2
import com.dalveren.luban.common.utils.memory.ScanSourceUtil
import com.dalveren.monitor.trace.TraceMonitor
import com.dalveren.app.biz.stability.asm.csa.RandomProvider

/**
 * Without a stack trace, one instance runs in two passes: the first captures the main thread stack
 * and the second reports it. Each report pass resets the trace, so reposting the same instance
 * alternates capture and report.
 */
class BlockHandleTask(
    private val sampleRate: Int,
    private val blockType: BlockType = BlockType.WATCH_DOG,
    private var stackTrace: Array<StackTraceElement>? = null,
    private val moduleApi: BlockModuleApi? = findModuleApi(),
    private val startTime: Long = SystemClock.uptimeMillis(),
    private val endTime: Long = -1,
) : Runnable {

    override fun run() {
        val threadStartTime = SystemClock.currentThreadTimeMillis()
        if (Looper.getMainLooper() == Looper.myLooper()) {
            TraceMonitor.begin("run", "com/dalveren/luban/module/block/business/BlockHandleTask", "runnable")
        }
        val trace = stackTrace
        if (trace == null) {
            // first run only captures the main thread stack, the next run reports it
            stackTrace = Looper.getMainLooper().thread.stackTrace
        } else {
            stackTrace = null
            LLog.w(TAG, "blocking in main thread over ${CcmsApmConfig.blockMonitor?.uiLagThreshold} ms, stack:${CcmsApmConfig.blockMonitor?.uiLagStackThreshold} ms")
            // A rate of 100 or more always reports and 0 or less never does. With 30, nextInt(100)
            // returns 0..99, so about 30 in 100 blocks are kept.
            if (sampleRate >= 100 || (sampleRate > 0 && RandomProvider.random().nextInt(100) < sampleRate)) {
                findCustomApi()?.reportDataRate(Other = true, sampleRate = sampleRate)
                val portalInfo = PortalInfo()
                val appInfo = PortalInfoCollector
                portalInfo.apiKey = appInfo.getApiKey()
                portalInfo.notifier = appInfo.getNotifierInfo()
                portalInfo.payloadVersion = "1.0"
                val event = PortalInfo.Event2()
                val context = appInfo.getContext()

                event.context = context
                // The flag is read twice more below, so a change between reads can leave
                // isSampled, stacktrace and breadcrumbs out of step.
                event.isSampled = if (BlockTask.isAttributeEnabled) {
                    AttributeState.IS_ATTRIBUTE.value
                } else {
                    AttributeState.NOT_ATTRIBUTE.value
                }
                event.config = appInfo.getConfig()
                event.severity = "error"
                event.severityReason = appInfo.getSeverityReason("blockError", null)
                val attributeEnabled = BlockTask.isAttributeEnabled
                event.exceptions = mutableListOf<PortalInfo.EventException>().apply {
                    add(
                        PortalInfo.EventException().apply {
                            errorClass = "Block"
                            type = "android"
                            // 是否添加 stacktrace; when attribution is off, the exception carries only
                            // its class and type.
                            if (attributeEnabled) { // 是否添加 stacktrace
                                this.stacktrace = StackTraceCollector.instance.toStackTraceElements(trace)
                            }
                        },
                    )
                }
                event.unhandled = true
                // Any block type without its own entry is reported as a plain LAG.
                event.eventType = when (blockType) {
                    BlockType.WATCH_DOG -> ModuleType.LAG
                    BlockType.INPUT -> ModuleType.LAG_INPUT
                    BlockType.IDLE_HANDLER -> ModuleType.LAG_IDLE
                    else -> ModuleType.LAG
                }.eventTypeName
                event.projectPackages = appInfo.getProjectPackages()
                event.user = appInfo.getUser()
                event.commonInfo = appInfo.getCommonInfo()
                event.app = appInfo.getApp()
                event.device = appInfo.getDevice()
                event.extra = appInfo.getExtra()
                if (BlockTask.isAttributeEnabled) {
                    event.breadcrumbs = appInfo.getBreadcrumbs()
                }
                event.session = appInfo.getSession()
                event.pageInfo = appInfo.getPageInfo()
                event.commonInfo?.pointId = CommonInfo.PointId.AndroidLAG
                event.criticalNonfatalIssueId = appInfo.getCriticalNonfatalIssueId()

                val extra = event.extra
                if (extra != null) {
                    extra.activityInfo = appInfo.getActivityInfo()

                    extra.cpuCores = CpuInfoCollector.cpuCoreCount
                    // maxMemory is in bytes, so this stores KiB: 268435456 becomes 262144.
                    extra.maxMemory = (Runtime.getRuntime().maxMemory() / 1024F).toInt()
                    // View and object counting can throw, so a failure only drops these counts and
                    // the rest of the event is still reported.
                    try {
                        val action = ScanSourceUtil.buildAction()
                        // Index 1 of buildAction holds activities and index 2 holds webviews;
                        // index 0 is never read.
                        val activities = action[1]
                        val webViews = action[2]
                        val normalView = ScanSourceUtil.pageInfo()
                        val viewRoots = normalView[1]
                        extra.extraInfo.activities = activities
                        extra.extraInfo.viewRoots = viewRoots
                        extra.extraInfo.webViews = webViews
                    } catch (throwable: Throwable) {
                        LLog.w("ObjectCountUtils", "msg: $throwable")
                    }
                    ExtraInfoCollector.aopExtraInfo(extra.extraInfo)
                }
                portalInfo.events = mutableListOf(event)
                val msg = GsonManager.toJson(portalInfo)
                LLog.longInfo(TAG, msg.orEmpty(), "collect block:")
                if (!TextUtils.isEmpty(msg)) {
                    if (BlockTask.isAttributeEnabled) { // report frame graph if necessary
                        try {
                            var entryTimestamp = 0L
                            var exitTimestamp = 0L
                            // Uptime is converted to wall-clock time by subtracting the elapsed
                            // time from now. If the block started 500 ms ago and now is 1,000,000,
                            // the entry timestamp is 999,500. Values of 0 or less keep 0,
                            // including the default endTime of -1.
                            if (startTime > 0L) {
                                val timeElapsedAgo = SystemClock.uptimeMillis() - startTime
                                val timestampAgo = System.currentTimeMillis() - timeElapsedAgo
                                entryTimestamp = timestampAgo
                            }
                            if (endTime > 0L) {
                                val timeElapsedAgo = SystemClock.uptimeMillis() - endTime
                                val timestampAgo = System.currentTimeMillis() - timeElapsedAgo
                                exitTimestamp = timestampAgo
                            }
                            // A frame graph failure is caught and reported, so the StackLens dump
                            // and the cache write still run.
                            findFrameGraphApi()?.dump(
                                type = EventType.BLOCK,
                                uuid = portalInfo.events?.get(0)?.eventUuid,
                                entryTimestamp = entryTimestamp,
                                exitTimestamp = exitTimestamp,
                                commonInfo = portalInfo.events?.get(0)?.commonInfo,
                            )
                        } catch (t: Throwable) {
                            LLog.e(TAG, t, "BlockMonitor report Frame graph failed!")
                            ExceptionReporter2.report(t)
                        }
                    }
                    if (CcmsApmConfig.blockMonitor?.lagDumpEnabled == true) { // report StackLens record if necessary
                        try {
                            // There is exactly one event in the list, so last() is the event built
                            // above.
                            val event = portalInfo.events?.last()
                            val uuid = event?.eventUuid
                            // The dump is skipped without an event uuid, which keeps the uuid!!
                            // below from throwing.
                            if (uuid.isNullOrEmpty().not()) {
                                findStackLensApi()?.dumpBlock(
                                    uuid!!,
                                    blockType.name,
                                    startTime,
                                    endTime,
                                    mapOf("pageId" to (event?.context ?: "")),
                                )
                            }
                        } catch (t: Throwable) {
                            LLog.e(TAG, t, "BlockMonitor report StackLens failed!")
                        }
                    }
                    try {
                        // The lock is held across both the write and the report, so the file is
                        // not reported while it is still being written. The finally block unlocks
                        // it even if either step throws.
                        moduleApi?.fileLock()?.lock()
                        if (moduleApi != null) {
                            val content = msg!!
                            val file = moduleApi.cacheDir()?.getCacheFile(ext = "json")
                            if (file != null) {
                                // The payload is written only when a cache file is available, but
                                // reportBlockData is called either way, even with a null file.
                                CacheFileWriter.write(file) {
                                    content
                                }
                            }
                            moduleApi.reportBlockData(file)
                        }
                    } finally {
                        moduleApi?.fileLock()?.unlock()
                    }
                }
            }
        }
        // This end call pairs with the begin at the top of run, and both are made only on the main
        // looper.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            TraceMonitor.end("run", "com/dalveren/luban/module/block/business/BlockHandleTask", "runnable")
        }
        CpuAsmEntry.asmRunnableEntry(threadStartTime, "java/lang/Object-com/dalveren/luban/module/block/business/BlockHandleTask")
    }

    companion object {
        private const val TAG = "BLOCK_BlockHandleTask"

        private fun findModuleApi(): BlockModuleApi? {
            return findApi(BlockModuleApi::class.java)
        }

        private fun findCustomApi(): CustomModuleApi? {
            return findApi(CustomModuleApi::class.java)
        }

        private fun findFrameGraphApi(): FrameGraphModuleApi? {
            return findApi(FrameGraphModuleApi::class.java)
        }

        private fun findStackLensApi(): StackLensModuleApi? {
            return findApi(StackLensModuleApi::class.java)
        }

        // Looks up a module api, falling back to its registered creator; in debug a missing api fails fast.
        private fun <T> findApi(clazz: Class<T>): T? {
            // A lookup exception is treated the same as a missing api, so the code falls through
            // to the registered creator.
            var api: Any? = try {
                SpearLookup.get(clazz)
            } catch (e: Throwable) {
                null
            }
            if (api == null) {
                // In debug builds, a missing api with no matching creator throws instead of
                // silently dropping the report.
                if (AppContextHolder.isDebug) {
                    val created = SpearRegistry.creators[clazz]?.invoke()
                    // The creator's result is kept only when it is an instance of clazz, so the
                    // cast at the end cannot fail.
                    api = if (clazz.isInstance(created)) created else null
                    if (api == null) {
                        throw RuntimeException("get " + clazz.name + " before init, please check your init logic, and ensure deploy by reflect in SpearCollector")
                    }
                } else {
                    // In release builds, a creator failure yields null, and each caller skips its
                    // step on a null api.
                    api = try {
                        val created = SpearRegistry.creators[clazz]?.invoke()
                        if (clazz.isInstance(created)) created else null
                    } catch (e: Throwable) {
                        null
                    }
                }
            }
            return clazz.cast(api)
        }
    }
}
