/*
 * Keeps one shared recorder for each report file in a static map for the life of the process.
 * Hooks call onPrepare and the result methods, and only results other than SUCCESS are logged as
 * warnings. Records are never removed, and all() returns a live view of them.
 */
package com.dalveren.luban.report

import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.reporter.ReportResult
import java.util.concurrent.ConcurrentHashMap

/**
 * Records how each report file fared: [obtain] gives the record of one file (by [key], [type] and
 * [name]); it counts the prepare and the results of the file and of its extra data.
 */
class ReportRecorder private constructor(val key: String, val type: ReportType, val name: String) {
    @Volatile var prepared = 0
        private set
    @Volatile var lastResult: ReportResult? = null
        private set
    @Volatile var lastExtraResult: ReportResult? = null
        private set
    @Volatile var lastError: String = ""
        private set

    fun onPrepare() {
        prepared++
    }

    fun onFileResult(result: ReportResult, errMsg: String, module: String) {
        lastResult = result
        lastError = errMsg
        if (result != ReportResult.SUCCESS) LLog.w(TAG, "$module $type $name: $result $errMsg")
    }

    fun onExtraDataResult(result: ReportResult, errMsg: String, module: String) {
        // lastError follows the file result only; an extra-data failure is logged but leaves
        // lastError unchanged.
        lastExtraResult = result
        if (result != ReportResult.SUCCESS) LLog.w(TAG, "$module $type $name extra: $result $errMsg")
    }

    companion object {
        private const val TAG = "ReportRecorder"
        private val records = ConcurrentHashMap<String, ReportRecorder>()

        /**
         * The key is type/key/name, for example STACK_LENS/abc/dump.json, so the same three values
         * always give the same recorder. During a race an extra recorder may be built, but only
         * the stored one is returned.
         */
        @JvmStatic
        fun obtain(key: String, type: ReportType, name: String): ReportRecorder =
            records.getOrPut("$type/$key/$name") { ReportRecorder(key, type, name) }

        /** The records made so far. */
        @JvmStatic
        fun all(): Collection<ReportRecorder> = records.values
    }
}
