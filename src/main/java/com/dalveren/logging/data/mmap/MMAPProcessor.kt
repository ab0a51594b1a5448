package com.dalveren.logging.data.mmap

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import androidx.annotation.Keep
import com.dalveren.app.biz.stability.asm.fix.loadlibrary.SoLoadHelper
import com.dalveren.logging.LoggingFlags
import com.dalveren.logging.LoggingRegistry
import com.dalveren.logging.data.LogProviderUris
import com.dalveren.logging.data.LogStorageHolder
import com.dalveren.logging.data.LoggingProvider
import com.dalveren.logging.internal.guard.FailureGuard

/**
 * Wraps a native memory-mapped buffer that collects events and later moves them into the SQLite
 * event table. Every public call except canUse and checkAvailableSize checks loadSuccess first.
 */
@Keep
class MMAPProcessor(
    val maxSize: Int, // max buffer size

    reserveSize: Int, // reserve size in storage

    dir: String,

    fileName: String,
) {
    companion object {
        /**
         * Runs once when the class is first used, so a missing native library leaves the class
         * usable, and loadSuccess then reports the failure.
         */
        init {
            try {
                loadLibrary("logging-mmap")
            } catch (e: Exception) {
                e.stackTraceToString()
            } catch (e: UnsatisfiedLinkError) {
                e.stackTraceToString()
            }
        }

        @SuppressLint("LogNotTimber")
        fun loadLibrary(libraryName: String) {
            try {
                System.loadLibrary(libraryName)
            } catch (e: Throwable) {
                // The fallback loader is used only when its flag is on; otherwise the original
                // error is rethrown to the caller.
                if (SoLoadHelper.isFixEnabled()) {
                    SoLoadHelper.load(libraryName)
                } else {
                    throw e
                }
            }
        }
    }

    // Used by the native side
    private var nativePointer: Long = 0

    private external fun nativeCreateMMAPFile(
        dir: String,

        fileName: String,

        dataBufferSize: Int,

        fileReservedSize: Int,
    ): Boolean

    private external fun nativeInitSuccess(): Boolean

    private external fun nativeCheckAvailable(needSize: Int): Boolean

    private external fun nativeInsertData(data: ByteArray, type: Int): Boolean

    private external fun nativeQueryData(): Array<Pair<Int, ByteArray>>

    private external fun nativeClearData()

    /**
     * Evaluated during construction, after the primary constructor values are bound; false means
     * every data call below becomes a no-op.
     */
    private var loadSuccess: Boolean = nativeCreateMMAPFile(
        dir,
        fileName,
        maxSize,
        reserveSize,
    )

    fun shouldUseMMAP(): Boolean {
        return canUse()
    }

    fun canUse(): Boolean {
        // In a debug build with logging enabled, MMAP is always bypassed, even if native setup
        // succeeded.
        if (LoggingRegistry.logger.isDebug && LoggingRegistry.logger.isEnabled) {
            return false
        }
        val canUse = loadSuccess && nativeInitSuccess()
        return canUse
    }

    fun checkAvailableSize(data: ByteArray): Boolean {
        return nativeCheckAvailable(data.size)
    }

    fun insertData(data: ByteArray, type: Int): Boolean {
        if (!loadSuccess) {
            return false
        }
        return nativeInsertData(data, type)
    }

    fun clearData() {
        if (!loadSuccess) {
            return
        }
        nativeClearData()
    }

    fun queryData(): Array<Pair<Int, ByteArray>> {
        if (!loadSuccess) {
            return emptyArray()
        }
        return nativeQueryData()
    }

    fun flush() {
        if (!canUse()) return
        val data = queryData().toList()
        // Entries whose type is -1 are taken as read errors; only their count is logged and their
        // bytes are dropped.
        val (errData, events) = data.partition { it.first == -1 }
        if (errData.isNotEmpty()) {
            LoggingRegistry.logger.monitorConfig?.info("LoggingSDK MMAP query error: ${errData.size} errors")
        }
        if (events.isNotEmpty()) {
            events.size
            val sdkConfig = LoggingRegistry.logger
            sdkConfig.initialize()
            val storage = LogStorageHolder.storage
            val uri: Uri = LogProviderUris.mUri

            val contentValuesList = events.map { pairData ->
                ContentValues().apply {
                    // Every row in one flush gets the time of the flush, not the time the event
                    // was buffered.
                    put("CREATED_AT", System.currentTimeMillis())
                    put("TYPE", pairData.first)
                    put("VALUE", pairData.second)
                }
            }.toTypedArray()
            val contentProvider: LoggingProvider = storage as LoggingProvider
            try {
                val endTrace = {
                    if (LoggingFlags.mmapEnabled && LoggingProvider.uriMatcher.match(uri) == 1) {
                        var db: SQLiteDatabase? = null
                        try {
                            var error: Exception? = null
                            try {
                                // Debug builds that are initialized always fail here, so the
                                // failure path can be exercised.
                                if (LoggingRegistry.logger.isDebug && LoggingRegistry.logger.isInitialized) {
                                    throw RuntimeException("Simulated SQLite exception for testing")
                                }
                                db = contentProvider.getWritableDb()
                            } catch (e: Exception) {
                                error = e
                            }
                            if (error == null && db != null) {
                                try {
                                    db.beginTransaction()
                                    for (values in contentValuesList) {
                                        db.insertOrThrow("event", null, values)
                                    }
                                    db.setTransactionSuccessful()
                                    // Reset failure count on success
                                    if (!FailureGuard.tripped && FailureGuard.failureCount.get() > 0) {
                                        FailureGuard.failureCount.set(0)
                                    }
                                } catch (e: Exception) {
                                    error = e
                                }
                            }
                            if (error != null) {
                                if (!FailureGuard.tripped) {
                                    val fc = FailureGuard.failureCount.incrementAndGet()
                                    // The report fires on every failure at or above the threshold.
                                    // For example, with a threshold of 3, failures 3, 4 and 5 each
                                    // report.
                                    if (fc >= FailureGuard.getThreshold()) {
                                        FailureGuard.report(fc, "sqlite")
                                    }
                                }
                                LoggingRegistry.logger.monitorConfig?.info(error.stackTraceToString())
                            }
                        } finally {
                            // endTransaction without setTransactionSuccessful rolls back, so a
                            // failed insert leaves none of the batch in the table.
                            db?.endTransaction()
                        }
                    }
                }
                endTrace()
            } catch (e: Exception) {
                LoggingRegistry.logger.monitorConfig?.info(e.stackTraceToString())
            }
        }
        // Runs whatever the insert outcome, so failed or skipped events are lost rather than
        // retried.
        clearData()
    }
}
