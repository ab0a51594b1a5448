/*
 * A process-wide singleton that can be written from any thread. Two synchronized maps keep records
 * and extras in insertion order, and two volatile fields hold the auto landing result and the
 * backend trace. The getters return copies made under each map's lock, so callers can iterate them
 * without a ConcurrentModificationException.
 */
package com.dalveren.sz.bizcommon.tracker

import android.os.SystemClock
import java.util.Collections

/**
 * Collects how the default tab (the tab the app lands on) came up: the first screen's facts
 * (record), the start times of its steps (markStart), extra facts of the launch (putExtra), the auto
 * landing result, and the open trace of its back-end request.
 */
object DefaultTabTracker {

    /** A trace in progress; a cancelled trace is not reported. */
    fun interface Trace {
        fun cancel()
    }

    /**
     * Null means the landing result is not known yet.
     */
    @Volatile
    @JvmField
    var autoLandingResult: Boolean? = null

    @Volatile
    @JvmField
    var traceBackend: Trace? = null

    /**
     * record and markStart share this map, so the last write to a key wins: markStart("x") then
     * record(true, "x") leaves true. A rewritten key keeps its first position.
     */
    private val records: MutableMap<String, Any?> = Collections.synchronizedMap(LinkedHashMap())

    private val extras: MutableMap<String, Any?> = Collections.synchronizedMap(LinkedHashMap())

    /** Records a fact of the default tab's first screen under [key]. */
    fun record(value: Any?, key: String) {
        records[key] = value
    }

    /** Records the start of the step [key], as elapsed real time in ms. */
    fun markStart(key: String) {
        records[key] = SystemClock.elapsedRealtime()
    }

    /** Adds an extra fact of the launch under [key]. */
    fun putExtra(value: Any?, key: String) {
        extras[key] = value
    }

    /** The facts recorded so far (record and markStart), in the order they came. */
    fun getRecords(): Map<String, Any?> = synchronized(records) { LinkedHashMap(records) }

    fun getExtras(): Map<String, Any?> = synchronized(extras) { LinkedHashMap(extras) }
}
