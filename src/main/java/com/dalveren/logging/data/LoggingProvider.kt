package com.dalveren.logging.data

import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import com.dalveren.logging.LoggingFlags
import com.dalveren.logging.LoggingRegistry
import com.dalveren.logging.config.ConfigManager2
import com.dalveren.logging.internal.SessionState
import com.dalveren.logging.internal.guard.FailureGuard
import java.util.UUID

/**
 * Storage backend exposing content-provider style operations; match codes are 1 = EVENTS (SQLite
 * "event" table), 2 = MEMORY_STORE (in-process session state), 3 = MMAP_EVENT (mmap buffer with
 * SQLite fallback).
 */
class LoggingProvider: LogStorage {
    companion object {
        val instance = LoggingProvider()

        /**
         * Built once when the companion loads, so the authority is fixed from the logger context
         * at that moment; a null context yields an authority of just ".LoggingContentProvider" and
         * real URIs then match -1.
         */
        val uriMatcher = UriMatcher(-1).apply {
            val authority = try {
                LoggingRegistry.logger.context?.packageName
                    ?: ""
            } catch (e: Exception) {
                e.message
                "com.dalveren.logging.test"
            }
            try {
                val ymlAuth = "$authority.LoggingContentProvider"
                addURI(ymlAuth, "EVENTS", 1)
                addURI(ymlAuth, "MEMORY_STORE", 2)
                addURI(ymlAuth, "MMAP_EVENT", 3)
            } catch (e: Exception) {
                e.message
            }
        }

        /**
         * Lazy so the helper is created on first database access, not at class load; if the
         * context is null or construction throws, the cached value stays null for the life of the
         * process.
         */
        private val dbHelperLazy by lazy {
            try {
                LoggingRegistry.logger.context?.let {
                    LoggingDbHelper(it)
                }
            } catch (e: Exception) {
                LoggingRegistry.logger.monitorConfig?.info(
                    e.stackTraceToString()
                )
                null
            }
        }
    }

    /**
     * Returns null instead of throwing when the helper is missing or opening fails, so every
     * caller must handle a null database.
     */
    fun getReadableDb() = try {
        dbHelperLazy?.readableDatabase
    } catch (e: Exception) {
        LoggingRegistry.logger.monitorConfig?.info(
            e.stackTraceToString()
        )
        null
    }

    fun getWritableDb() =
        try {
            dbHelperLazy?.writableDatabase
        } catch (e: Exception) {
            LoggingRegistry.logger.monitorConfig?.info(
                e.stackTraceToString()
            )
            null
        }

    /**
     * Returns 0 when disabled, unmatched or on any exception; for MMAP_EVENT the buffer is cleared
     * but 0 is still reported because no row count is known.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        try {
            if (!LoggingFlags.enabled) {
                    0
             } else {
                when(uriMatcher.match(uri)){
                    1 -> {
                        getWritableDb()?.delete("event", selection, selectionArgs) ?: 0
                    }
                    3 -> {
                        val mmapProcessor = LoggingRegistry.logger.mmapProcessor
                        if (mmapProcessor == null) {
                            0
                        } else {
                            // Locks on the processor itself, the same monitor insert and update
                            // use, so clearing cannot interleave with a write or flush.
                            synchronized(mmapProcessor) {
                                mmapProcessor.clearData()
                            }
                            0
                        }
                    }
                    else -> 0
                }
            }
        } catch (e: Exception) {
            LoggingRegistry.logger.monitorConfig?.info(e.stackTraceToString())
            0
        }

    /**
     * Returns null when disabled, when a required key is missing, or on failure; callers treat
     * null as "not stored".
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = try {
        if (!LoggingFlags.enabled) {
            null
        } else {
            when(uriMatcher.match(uri)){
                1 -> {
                    // All three of CREATED_AT, VALUE and TYPE must be present or the row is
                    // rejected without touching the database.
                    if (values?.containsKey("CREATED_AT") == true && values?.containsKey("VALUE") == true && values?.containsKey(
                            "TYPE"
                        ) == true
                    ) {
                        try {
                            // Debug-only hook that forces the failure path so FailureGuard
                            // counting can be exercised.
                            val shouldThrow = LoggingRegistry.logger.isDebug() && LoggingRegistry.logger.simulateSqliteFailure()
                            if (shouldThrow) {
                                throw RuntimeException("Simulated SQLite exception for testing")
                            }
                            val insert =
                                getWritableDb()?.insertOrThrow("event", null, values)
                                    ?: throw IllegalStateException("Writable database unavailable")
                            FailureGuard.resetSqlite()
                            ContentUris.withAppendedId(uri, insert)
                        } catch (e: Exception) {
                            // Each failed SQLite write bumps the counter; any success resets it,
                            // so the count is of consecutive failures.
                            FailureGuard.increaseSqlite()
                            LoggingRegistry.logger.monitorConfig?.info(
                                e.stackTraceToString()
                            )
                            null
                        }
                    } else {
                        null
                    }
                }
                3 -> {
                    if (values?.containsKey("CREATED_AT") == true && values?.containsKey(
                            "VALUE"
                        ) == true && values?.containsKey("TYPE") == true
                    ) {
                        val mmapProcessor = LoggingRegistry.logger.mmapProcessor
                        if (mmapProcessor == null) {
                            // Without an mmap processor the event is rerouted through the EVENTS
                            // URI, so it lands in SQLite via the branch above.
                            insert(LogProviderUris.mUri, values)
                        } else {
                            synchronized(mmapProcessor) {
                                val json = values.getAsByteArray("VALUE")
                                val type = values.getAsInteger("TYPE")
                                if (!mmapProcessor.canUse()) {
                                    insert(LogProviderUris.mUri, values)
                                } else {
                                    // If the buffer is too small, flush once and recheck; only if
                                    // it is still too small does the event fall back to SQLite, so
                                    // a single oversized event never loops.
                                    if (mmapProcessor?.checkAvailableSize(json) == false) {
                                        mmapProcessor?.flush()
                                        if (mmapProcessor?.checkAvailableSize(json) == false) {
                                            // Returns from the synchronized block only, making the
                                            // SQLite result the value of the whole insert.
                                            return@synchronized insert(
                                                LogProviderUris.mUri,
                                                values
                                            )
                                        }
                                    }
                                    val isSuccess = try {
                                        val shouldThrow = LoggingRegistry.logger.isDebug() && LoggingRegistry.logger.simulateMmapFailure()
                                        if (shouldThrow) {
                                            throw RuntimeException("Simulated MMAP exception for testing")
                                        }
                                        mmapProcessor?.insertData(json, type) ?: false
                                    } catch (e: Exception) {
                                        LoggingRegistry.logger.monitorConfig?.info(
                                            "MMAP insertData exception: ${e.message}"
                                        )
                                        false
                                    }
                                    // Success returns the original MMAP_EVENT uri, not a row URI;
                                    // failure counts an mmap failure and stores the event in
                                    // SQLite so it is not lost.
                                    if (isSuccess) {
                                        FailureGuard.resetMmap()
                                        uri
                                    } else {
                                        FailureGuard.increaseMmap()
                                        insert(LogProviderUris.mUri, values)
                                    }
                                }
                            }
                        }
                    } else {
                        null
                    }
                }
                else -> null
            }
        }
    } catch (e: Exception) {
        LoggingRegistry.logger.monitorConfig?.info(e.stackTraceToString())
        null
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = try {
        if (!LoggingFlags.enabled) {
            null
        } else {
            when(uriMatcher.match(uri)){
                1 -> {
                    // Projection, grouping and having are ignored; callers always get every column
                    // of "event".
                    getReadableDb()?.query("event", null, selection, selectionArgs,
                        null, null, sortOrder)
                }
                2 -> {
                    // MEMORY_STORE reads the command from selectionArgs[0] and answers with a
                    // one-row, one-column cursor named after it.
                    if (selectionArgs == null) {
                        null
                    } else {
                        if (selectionArgs.isEmpty()) {
                            null
                        } else {
                            val firstItem = selectionArgs[0]
                            // Unknown keys produce a cursor with an empty column name
                            var column = ""
                            // The session lock makes SEQUENCE_ID read-then-increment atomic, so
                            // concurrent callers never get the same number.
                            val value: Any = synchronized(SessionState.lock) {
                                when (firstItem) {
                                    "SESSION_ID" -> {
                                        // Session id is created on first read, so it is never
                                        // returned empty.
                                        if (SessionState.sessionId.isEmpty()) {
                                            SessionState.sessionId = UUID.randomUUID().toString()
                                        }
                                        column = firstItem
                                        SessionState.sessionId
                                    }

                                    "SEQUENCE_ID" -> {
                                        val value = SessionState.sequenceId
                                        // Post-increment semantics: the first caller after a reset
                                        // gets 0, the next 1.
                                        ++SessionState.sequenceId
                                        column = firstItem
                                        value
                                    }

                                    "DELETE_OLDEST_ONE_THIRD" -> {
                                        val range = getOldestEventRange()
                                        column = firstItem
                                        // Encoded as "createdAt,id"; an empty string means no
                                        // range is available.
                                        range?.let { "${it.first},${it.second}" } ?: ""
                                    }

                                    "DB_SIZE_EXCEEDED" -> {
                                        column = firstItem
                                        val dbHelper = dbHelperLazy as? LoggingDbHelper
                                        if (dbHelper == null) {
                                            false
                                        } else {
                                            val currentSize = dbHelper.getDatabaseSize()
                                            val limit =
                                                ConfigManager2.getBasicConfig().maxDbSize
                                            (currentSize >= limit).apply {
                                                if (this) {
                                                    LoggingRegistry.logger.monitorConfig?.info(
                                                        "Database size exceeded: ${currentSize / 1024}KB, limit: ${limit / 1024}KB"
                                                    )
                                                }
                                            }
                                        }
                                    }

                                    else -> ""
                                }
                            }
                            MatrixCursor(arrayOf(column)).apply {
                                addRow(arrayOf(value))
                            }
                        }
                    }
                }
                // Any other uri yields a single empty cell
                else -> MatrixCursor(arrayOf("")).apply {
                    addRow(arrayOf(""))
                }
            }
        }
    } catch (e: Exception) {
        LoggingRegistry.logger.monitorConfig?.info(e.stackTraceToString())
        null
    }

    /**
     * Finds the row about one third into the table by (CREATED_AT, ID) order, as a cutoff for
     * deleting the oldest third. Example: 30 rows gives idx 9, the 10th oldest row.
     */
    fun getOldestEventRange(): Pair<Long, Long>? {
        try {
            val db = getReadableDb() ?: return null
            val total = db.query(
                "event",
                arrayOf("COUNT(*) as total"),
                null,
                null,
                null,
                null,
                null
            )?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getInt(0) else 0
            } ?: 0
            if (total <= 0) return null
            // Fewer than 6 rows gives idx 0 or less and returns null, so tiny tables are never
            // trimmed.
            val idx = total / 3 - 1
            if (idx <= 0) return null
            // LIMIT "idx,1" is offset idx, count 1; ID breaks ties on equal timestamps so the
            // cutoff is deterministic.
            return db.query(
                "event",
                arrayOf("CREATED_AT", "ID"),
                null,
                null,
                null,
                null,
                "CREATED_AT ASC, ID ASC",
                "$idx,1"
            ).use { cursor ->
                if (cursor.moveToFirst()) {
                    val timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("CREATED_AT"))
                    val id = cursor.getLong(cursor.getColumnIndexOrThrow("ID"))
                    // Non-positive timestamp or id is treated as no usable cutoff.
                    if (timestamp <= 0 || id <= 0) null else timestamp to id
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            LoggingRegistry.logger.monitorConfig?.info(e.stackTraceToString())
        }
        // Reached only after an exception was logged.
        return null
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        // Unlike the other operations, update has no catch-all, so exceptions propagate to the
        // caller.
        if (!LoggingFlags.enabled) {
            return 0
        }
        return when(uriMatcher.match(uri)){
            2 -> {
                if (values == null){
                    0
                }else{
                    synchronized(SessionState.lock){
                        when (values.getAsString("KEY")){
                            "SESSION_ID" -> {
                                SessionState.sessionId = UUID.randomUUID().toString()
                                1
                            }
                            "SEQUENCE_ID_CLEAN" -> {
                                SessionState.sequenceId = 0
                                1
                            }
                            "is_uploading" -> {
                                // Acts as a test-and-set upload lock: claiming it while already
                                // held returns 0, so only one uploader proceeds; releasing always
                                // returns 1. A missing VALUE makes getAsBoolean return null and
                                // throw here.
                                if (values.getAsBoolean("VALUE")) {
                                    if (SessionState.uploading) {
                                        return@synchronized 0
                                    }
                                    SessionState.uploading = true
                                }else{
                                    SessionState.uploading = false
                                }
                                return@synchronized 1
                            }
                            else -> 0
                        }
                    }
                }
            }
            3 -> {
                val mmapProcessor = LoggingRegistry.logger.mmapProcessor
                if (mmapProcessor == null) {
                    0
                } else {
                    synchronized(mmapProcessor) {
                        // MMAP_EVENT update means flush the buffer; the result is always 0
                        // regardless of outcome.
                        mmapProcessor.flush()
                    }
                    0
                }
            }
            else -> 0
        }
    }
}
