/*
 * Runs one coroutine loop on the given scope that waits, counts and reports. start and stop are
 * synchronized and share job, while reset only writes the volatile tick that the loop increments.
 */
package com.dalveren.luban.threads.timer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Ticks every [interval] ms on [scope] once started: each tick goes to [callback].onTick (with the
 * tick number and the wall time), and the [count]th tick since the start or the last [reset] also
 * to onFinish. [stop] ends the ticking.
 */
class LubanTimer(
    private val count: Long,
    private val interval: Long,
    private val callback: TimerCallback,
    private val scope: CoroutineScope,
) {
    @Volatile
    private var tick = 0L

    @Volatile
    private var job: Job? = null

    @Synchronized
    fun start() {
        if (job?.isActive == true) return
        tick = 0L
        job = scope.launch {
            while (isActive) {
                // The wait comes first, so with interval 1000 the first tick arrives about 1 s
                // after start.
                delay(interval)
                val current = ++tick
                callback.onTick(current, System.currentTimeMillis())
                // The check is equality, so onFinish fires once per count. Ticks then climb past
                // count until reset, and a count of 0 or less never finishes.
                if (current == count) {
                    callback.onFinish()
                }
            }
        }
    }

    /** Counts the report interval from now again. */
    fun reset() {
        tick = 0L
    }

    @Synchronized
    fun stop() {
        job?.cancel()
        job = null
    }
}
