/*
 * Runs every homepage script timer through one shared object. start stores the script function and
 * schedules a tick on a single daemon thread, and each tick hands the function to the JS thread.
 * clear cancels the schedule and frees the function. Timeouts and intervals share one id counter
 * and the same two maps.
 */
package com.dalveren.app.biz.home.js.presenter

import com.dalveren.app.biz.home.js.PresenterBinderHolder
import com.dalveren.leego.js.core.engine.JSCallback
import com.dalveren.leego.js.core.engine.base.ICallback
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/*
 * The homepage scripts' timers (HomeJsBridge.registerNativeFunctions): setTimeout/setInterval(fn, ms)
 * answer an id that clearTimeout/clearInterval(id) cancel; the script's function runs on the JS thread.
 */
internal object JsTimers {
    private val nextId = AtomicInteger(1)
    private val timers = ConcurrentHashMap<Int, ScheduledFuture<*>>()
    private val functions = ConcurrentHashMap<Int, JSCallback>()
    /**
     * One thread fires every tick, so ticks reach the JS thread in the order they fire.
     */
    private val scheduler = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "JsTimer").apply { isDaemon = true } }

    fun start(args: Array<out Any?>, repeat: Boolean): Any? {
        val list = jsArgs(args)
        val function = list.firstOrNull() as? JSCallback ?: return null
        // A missing, non-numeric or negative delay becomes 0, and a fraction is cut off: 2.9
        // becomes 2 ms.
        val delay = maxOf((list.getOrNull(1) as? Number)?.toLong() ?: 0L, 0L)
        val id = nextId.getAndIncrement()
        functions[id] = function
        val fire = Runnable {
            // The lock waits for the timer to be kept, so a one-shot timer is always dropped.
            if (!repeat) synchronized(this) { timers.remove(id) }
            PresenterBinderHolder.getBinder().runOnJsThread {
                // A cleared timer's function is already freed, so a queued tick skips it.
                functions[id]?.let {
                    it.call()
                    // A one-shot timer's function is freed once it has run.
                    if (!repeat) functions.remove(id)?.release()
                }
            }
        }
        // Without this lock a zero-delay timeout could fire and drop its id before the put below,
        // which would leave a finished future stored under that id.
        synchronized(this) {
            timers[id] = if (repeat) {
                // scheduleAtFixedRate refuses a zero period, so setInterval(fn, 0) fires every 1
                // ms, and the first tick comes after the delay.
                scheduler.scheduleAtFixedRate(fire, delay, maxOf(delay, 1L), TimeUnit.MILLISECONDS)
            } else {
                scheduler.schedule(fire, delay, TimeUnit.MILLISECONDS)
            }
        }
        return id
    }

    fun clear(args: Array<out Any?>): Any? {
        val id = (jsArgs(args).firstOrNull() as? Number)?.toInt() ?: return false
        // An unknown id, an id already cleared, or a one-shot timer that has already fired answers
        // false and frees nothing, so a run already queued for it still goes ahead.
        val timer = timers.remove(id) ?: return false
        timer.cancel(false)
        functions.remove(id)?.release()
        return true
    }
}

class SetTimeoutCallback : ICallback {
    override fun call(vararg args: Any?): Any? = JsTimers.start(args, false)
}

/**
 * clearTimeout and clearInterval share clear, so either one cancels either kind of timer.
 */
class ClearTimeoutCallback : ICallback {
    override fun call(vararg args: Any?): Any? = JsTimers.clear(args)
}

class SetIntervalCallback : ICallback {
    override fun call(vararg args: Any?): Any? = JsTimers.start(args, true)
}

class ClearIntervalCallback : ICallback {
    override fun call(vararg args: Any?): Any? = JsTimers.clear(args)
}
