package com.dalveren.logging.internal

import android.content.ContentValues
import com.dalveren.logging.LoggingFlags
import com.dalveren.logging.LoggingRegistry
import com.dalveren.logging.config.SessionConfigFlags
import com.dalveren.logging.data.LogProviderUris
import com.dalveren.logging.data.LogStorageHolder
import com.dalveren.logging.data.LoggingProvider
import com.dalveren.logging.internal.guard.FailureGuard

object SessionState {
    @JvmField
    var sequenceId: Long = 0

    /** Guards the session values below and [sequenceId] inside the storage. */
    @JvmField
    val lock = Any()

    @JvmField
    @Volatile
    var sessionId: String = ""

    /** The upload lock taken through the storage's "is_uploading" key. */
    @JvmField
    @Volatile
    var uploading: Boolean = false

    /** When the app last went to the background (elapsed realtime). */
    @JvmField
    var backgroundTime: Long = 0

    /**
     * Clears the stored sequence id and session id first. It then resets the failure guard and
     * session flags, and reads the session id again last.
     */
    @Synchronized
    fun resetSession() {
        val logStorage = LogStorageHolder.getInstance()
        var contentValues = ContentValues()
        contentValues.put("KEY", "SEQUENCE_ID_CLEAN")
        (LogStorageHolder.getStorage() as LoggingProvider).update(LogProviderUris.memoryUri, contentValues, null, null)

        contentValues = ContentValues()
        contentValues.put("KEY", "SESSION_ID")
        (LogStorageHolder.getStorage() as LoggingProvider).update(LogProviderUris.memoryUri, contentValues, null, null)

        // The failure guard is reset only when it is tripped, clearing both the failure and trip
        // counters.
        if (FailureGuard.tripped) {
            LoggingRegistry.logger.getMonitorConfig()?.info("CircuitBreaker reset: closing circuit breaker on session refresh")
            FailureGuard.tripped = false
            FailureGuard.failureCount.set(0)
            FailureGuard.tripCount.set(0)
        }

        SessionConfigFlags.flags.clear()

        logStorage.getSessionId()
    }

    @Synchronized
    fun currentSequence(): Long {
        // When disabled, the sequence is 0, matching the empty session id written by encode.
        if (!LoggingFlags.enabled) {
            return 0
        }
        return LogStorageHolder.getInstance().getSequenceId()
    }
}
