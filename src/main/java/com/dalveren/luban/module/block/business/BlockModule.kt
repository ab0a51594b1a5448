package com.dalveren.luban.module.block.business

import com.dalveren.luban.api.block.BlockModuleApi
import com.dalveren.luban.api.block.BlockType
import com.dalveren.luban.base.filecache.extension.CacheFileWriter
import com.dalveren.luban.base.filecache.service.CacheDirManager
import com.dalveren.luban.base.filecache.service.ICacheDir
import com.dalveren.luban.base.filecache.strategy.CacheStrategies.defaultStrategy
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.model.ModuleInfo
import com.dalveren.luban.common.reporter.ReportChannel
import com.dalveren.luban.common.reporter.Reporter
import com.dalveren.luban.module.block.data.BlockInfo
import com.dalveren.luban.module.manager.ModuleManager
import com.dalveren.luban.module.portal.PortalModule
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.report.reporter_http.HttpReporter
import com.dalveren.luban.toggle.ToggleManager2 as ToggleManager
import java.io.File
import java.util.concurrent.locks.Lock

internal class BlockModule : PortalModule(), BlockModuleApi {

    override fun canReport(): Boolean = true

    override fun reporter(): Reporter = HttpReporter

    override fun taskFactory(): TaskFactory = BlockTaskFactory(
        ToggleManager.blockToggle(),
        CcmsApmConfig.blockMonitor,
    )

    override fun createInfo(reportingUuid: String): ModuleInfo {
        return BlockInfo(reportingUuid)
    }

    override fun createExtraInfo(): ModuleInfo? {
        return null
    }

    override fun cacheDir(): ICacheDir {
        return fileMgr
    }

    /**
     * The directory is created on every call, so a cleared cache folder is recreated before the
     * next write.
     */
    override fun fileCacheDir(): ICacheDir {
        return CacheDirManager.getCacheDir(
            FILE_DIR,
            true,
            strategy = defaultStrategy(),
        ).also { CacheFileWriter.ensureDir(it.toFile()) }
    }

    override fun fileLock(): Lock = fileLock

    override fun install() {
        LLog.i(TAG, "BlockModule install")
    }

    override fun extraReporter(filePath: String, file: File, uuid: String, type: String): Reporter? {
        return null
    }

    override suspend fun reportExistsData(tag: String) {
        prepareReport()
        reportData(fileMgr.toFile(), tag)
    }

    override fun reportBlock(blockType: BlockType, stackTrace: Array<StackTraceElement>, startTime: Long, endTime: Long) {
        LLog.i(TAG, "reportBlock")
        // The input-report toggle gates every block type, including WATCH_DOG, before any module
        // lookup happens.
        if (!ToggleManager.blockReportInputEnabled()) {
            LLog.i(TAG, "reportBlock, toggle 'blockReportInput' is off, skip!")
            return
        }

        LLog.i(TAG, "reportBlockStart")
        val blockTask = ModuleManager.get("BLOCK") as BlockTask?
        if (blockTask != null && (blockType == BlockType.INPUT || blockType == BlockType.IDLE_HANDLER)) {
            if (!ToggleManager.blockReportInputEnabled()) {
                LLog.i("BLOCK_Task", "blockReportInput is off, skip!")
            } else {
                // The task is built with a stack trace, so its first run goes straight to
                // reporting instead of capturing the main thread.
                val handleTask = BlockHandleTask((blockTask.property.monitor as CcmsApmConfig.BlockMonitor).inputSampleRate, blockType, stackTrace, startTime = startTime, endTime = endTime)
                // Posting to the block handler keeps sampling, serialization and file writes off
                // the caller's thread.
                BlockTask.handler.post(handleTask)
            }
        }
    }

    override fun reportBlockData(file: File?) {
        if (file != null) this.reportData(file, ReportChannel.RUNTIME.value)
    }

    companion object {
        private const val TAG = "BLOCK_Module"
        private const val FILE_DIR = "block"
    }
}
