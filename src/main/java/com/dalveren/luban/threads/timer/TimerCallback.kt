/*
 * Both methods run on the LubanTimer's scope, and tick starts at one.
 */
package com.dalveren.luban.threads.timer

/** Told on each tick of a [LubanTimer] and when its report interval of ticks is done. */
interface TimerCallback {
    fun onTick(tick: Long, time: Long)

    fun onFinish()
}
