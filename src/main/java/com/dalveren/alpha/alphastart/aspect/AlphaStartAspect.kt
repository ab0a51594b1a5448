/*
 * begin and traceBegin are aliases of enter, end of exit, and recordEvent of record, so woven
 * calls under either name land in the same maps. The signature is accepted but not stored.
 */
package com.dalveren.alpha.alphastart.aspect

import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap

/**
 * Launch-time points woven around start-up methods and stages: a begin (enter) and an end (exit)
 * under one name give that stage's duration; a record is a single point in time. Each call also
 * names the method it stands for (its signature). Times are uptime milliseconds.
 */
object AlphaStartAspect {
    /**
     * Open stages, name to start time, removed when the stage ends.
     */
    private val starts = ConcurrentHashMap<String, Long>()

    /** Duration of each finished stage by name. */
    @JvmStatic
    val durations: MutableMap<String, Long> = ConcurrentHashMap()

    /** Time of each recorded point by name. */
    @JvmStatic
    val points: MutableMap<String, Long> = ConcurrentHashMap()

    @JvmStatic
    fun onMethodEnter(name: String, signature: String) {
        // A second enter under the same name before its exit replaces the start, so the duration
        // is measured from the later one.
        starts[name] = SystemClock.uptimeMillis()
    }

    @JvmStatic
    fun onMethodExit(name: String, signature: String) {
        // An exit with no open start is ignored, and the removal means a repeated exit records
        // nothing. Enter at 1000 and exit at 1250 store 250.
        val start = starts.remove(name) ?: return
        durations[name] = SystemClock.uptimeMillis() - start
    }

    @JvmStatic
    fun begin(name: String, signature: String) = onMethodEnter(name, signature)

    @JvmStatic
    fun traceBegin(name: String, signature: String) = onMethodEnter(name, signature)

    @JvmStatic
    fun end(name: String, signature: String) = onMethodExit(name, signature)

    @JvmStatic
    fun record(name: String, signature: String) {
        points[name] = SystemClock.uptimeMillis()
    }

    @JvmStatic
    fun recordEvent(name: String, signature: String) = record(name, signature)
}
