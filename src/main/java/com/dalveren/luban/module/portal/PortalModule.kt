/*
 * Base class for modules that send their results as files. Subclasses supply the cache folder, the
 * info objects and the reporters, and the open on... hooks let them watch each step. reportData
 * finds the report files and sends each one through the main reporter and then an optional extra
 * reporter. Only the main reply decides whether the file is deleted. prepareReport is the step
 * that trims the folder before that happens.
 */
package com.dalveren.luban.module.portal

import com.dalveren.luban.base.filecache.service.ICacheDir
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.model.ModuleInfo
import com.dalveren.luban.common.reporter.ReportResult
import com.dalveren.luban.common.reporter.Reporter
import com.dalveren.luban.module.LubanModule
import com.dalveren.luban.module.task.TaskFactory
import java.io.File
import java.util.concurrent.locks.ReentrantLock

/**
 * A monitor module whose reports are files: it writes them into its cache folder ([fileMgr],
 * under [fileLock]) and [reportData] hands each JSON file (see [JsonFileFilter]) to its
 * [reporter], and the module's extra info, when it has one, to its [extraReporter]. A file that
 * was reported is deleted when the folder is cleared after reports; a file that failed stays for
 * the next [reportExistsData].
 */
abstract class PortalModule : LubanModule {

    /** The module's cache folder, made on first use. */
    val fileMgr: ICacheDir by lazy { fileCacheDir() }

    val fileLock = ReentrantLock()

    /**
     * Called once for every file, with the channel as its type; its module name is passed on to
     * the result hook.
     */
    abstract fun createInfo(type: String): ModuleInfo

    abstract fun createExtraInfo(): ModuleInfo?

    abstract fun fileCacheDir(): ICacheDir

    abstract fun reporter(): Reporter

    /**
     * Built for each file, with the file's parent folder as dir; returning null skips the extra
     * report for that file.
     */
    abstract fun extraReporter(type: String, file: File, dir: String, eventId: String): Reporter?

    /** Reports the files left in the cache folder on [tag]'s channel. */
    abstract suspend fun reportExistsData(tag: String)

    /**
     * Returning false turns reportData into a no-op, so every file stays where it is.
     */
    open fun canReport(): Boolean = true

    open fun onPrepareReportFile(filePath: String, name: String) {}

    open fun onReportFileResult(type: String, result: ReportResult, errMsg: String, module: String, filePath: String) {}

    open fun onReportExtraDataResult(type: String, result: ReportResult, errMsg: String, module: String, filePath: String) {}

    override fun install() {}

    override fun taskFactories(): List<TaskFactory>? = null

    /** Trims the cache folder by its strategy before the files in it are reported. */
    fun prepareReport() {
        // Reading fileMgr here may create the folder object on first use; a folder that does not
        // exist is not trimmed.
        val dir = fileMgr.toFile()
        if (dir.isDirectory) fileMgr.strategy.trim(dir)
    }

    /**
     * Reports [file] on [channel] for [eventId]; a folder reports each JSON file in it. Failures
     * of one file do not stop the others.
     */
    fun reportData(file: File, channel: String, eventId: String = "NoId") {
        if (!canReport()) return
        // A folder is walked recursively, nested subfolders included. A single file goes through
        // the same filter, so a missing or non-JSON file gives an empty list and nothing is sent.
        val files = if (file.isDirectory) file.walkTopDown().filter { it.isFile && JsonFileFilter(it) }.toList()
        else listOf(file).filter { it.isFile && JsonFileFilter(it) }
        for (each in files) {
            try {
                reportFile(each, channel, eventId)
            } catch (t: Throwable) {
                // A file that fails is not deleted, because deletion is the last step of
                // reportFile, so it stays for a later report.
                LLog.e(TAG, t, "report ${each.name} failed")
            }
        }
    }

    private fun reportFile(file: File, channel: String, eventId: String) {
        onPrepareReportFile(channel, file.path)
        val info = createInfo(channel)
        val reply = reporter().report(info, file, channel, eventId)
        onReportFileResult(channel, reply.result, reply.errMsg, info.module, file.path)
        val extraInfo = createExtraInfo()
        val extra = extraReporter(channel, file, file.parent ?: "", eventId)
        // Extra data is sent only when both the extra info and its reporter are non-null.
        if (extraInfo != null && extra != null) {
            val extraReply = extra.report(extraInfo, file, channel, eventId)
            onReportExtraDataResult(channel, extraReply.result, extraReply.errMsg, extraInfo.module, file.path)
        }
        // Only the main reply decides here. A SUCCESS with a failed extra report still deletes the
        // file, while any other main result keeps it.
        if (reply.result == ReportResult.SUCCESS && fileMgr.isClearedAfterReport) file.delete()
    }

    companion object {
        private const val TAG = "PortalModule"
    }
}
