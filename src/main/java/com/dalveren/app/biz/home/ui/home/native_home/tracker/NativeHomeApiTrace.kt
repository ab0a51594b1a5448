/*
 * Measures a call's steps as offsets from the moment the trace is built, and logs them with the
 * total once.
 */
package com.dalveren.app.biz.home.ui.home.native_home.tracker

import android.os.SystemClock
import com.dalveren.app.biz.home.ui.home.native_home.utils.HomepageLogUtil

/**
 * One homepage API call's trace: the uptime of each step by name, from its creation; [end] logs
 * the steps and the whole call's time once.
 */
class NativeHomeApiTrace(val name: String) {
    private val start = SystemClock.uptimeMillis()
    /**
     * Insertion order keeps the steps in the order they were first logged; a repeated step keeps
     * its first place but takes the new time.
     */
    val steps: MutableMap<String, Long> = LinkedHashMap()
    var ended = false
        private set

    @Synchronized
    private fun step(step: String) {
        // For example, a trace built at uptime 1000 and stepped at 1250 records 250.
        steps[step] = SystemClock.uptimeMillis() - start
    }

    fun logDisposableConstructStart() = step("disposable_construct_start")

    fun logDisposableConstructEnd() = step("disposable_construct_end")

    fun logMapStart() = step("map_start")

    fun logAPIResponseParsed() = step("api_response_parsed")

    @Synchronized
    fun end() {
        // Later calls do nothing, so the log appears at most once.
        if (ended) return
        ended = true
        HomepageLogUtil.dev("[NativeHomeApiTrace] $name $steps total=${SystemClock.uptimeMillis() - start}ms")
    }
}
