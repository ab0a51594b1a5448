/*
 * Watches the main thread from its own handler thread. It runs one probe at a time, and each probe
 * waits for the main looper to answer before the next is scheduled. The flag and callbacks are
 * shared between the watchdog thread and the main thread. The order is: run sets running and posts
 * the first tick, and stop clears running and removes any pending tick. The companion holds the
 * shared thread and a per-session attribution switch read elsewhere.
 */
package com.dalveren.luban.module.block.business

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import com.dalveren.app.biz.stability.asm.csa.RandomProvider
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskConfig

/**
 * The main-thread block detector, a watchdog on the message times of the main looper: its thread
 * posts a tick message to the main looper and, after the stack threshold, captures the main
 * thread's stack if the tick is still waiting (the first pass of [BlockHandleTask]). When the tick
 * runs, a wait of the lag threshold or more is reported (the second pass of the same task); a
 * shorter one is dropped. The next tick follows after half the lag threshold.
 */
internal class BlockTask(property: TaskConfig) : BaseTask(property) {

    /**
     * The factory always supplies a BlockMonitor, so this cast holds for tasks it creates.
     */
    private val monitor = property.monitor as CcmsApmConfig.BlockMonitor
    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    private var running = false

    /**
     * Keeping one Runnable instance lets stop cancel a pending tick with removeCallbacks.
     */
    private val tick = Runnable { watch() }

    /**
     * A threshold of zero or less falls back to 3000 ms.
     */
    private val threshold: Long get() = monitor.uiLagThreshold.takeIf { it > 0 } ?: DEFAULT_THRESHOLD_MS

    /**
     * The stack delay must lie between 1 and the threshold. For example, with a threshold of 3000,
     * a stack threshold of 1000 is kept, while 0 or 5000 becomes 3000.
     */
    private val stackDelay: Long get() = monitor.uiLagStackThreshold.takeIf { it in 1..threshold } ?: threshold

    /**
     * The attribution draw happens once per run. A rate of 100 or more always passes, 0 never
     * does, and 30 passes about 30% of the time.
     */
    override fun run() {
        // Whether this session's block reports carry stack traces and breadcrumbs.
        isAttributeEnabled = monitor.attributeSampleRate >= 100 ||
            (monitor.attributeSampleRate > 0 && RandomProvider.random().nextInt(100) < monitor.attributeSampleRate)
        // running is set before the post, so the first watch does not return early.
        running = true
        // The first probe starts at once on the watchdog thread.
        handler.post(tick)
        LLog.i(TAG, "block watchdog started, threshold: $threshold ms, stack: $stackDelay ms")
    }

    override fun stop() {
        super.stop()
        // Clearing running makes a probe already in flight stop rescheduling itself.
        running = false
        handler.removeCallbacks(tick)
    }

    private fun watch() {
        if (!running) return
        val start = SystemClock.uptimeMillis()
        // Each probe gets its own handle task, stamped with the probe's start uptime, and that
        // task runs at most twice.
        val task = BlockHandleTask(monitor.sampleRate, startTime = start)
        // This flag is read and written only on the watchdog thread, because the capture runnable
        // and the reply handling are both posted to the handler.
        var captured = false
        val capture = Runnable {
            captured = true
            task.run()
        }
        handler.postDelayed(capture, stackDelay)
        mainHandler.post {
            // The cost is how long the main queue took to reach this message. For example, a post
            // at uptime 10000 that runs at 13200 costs 3200 ms.
            val cost = SystemClock.uptimeMillis() - start
            // Hopping back to the watchdog thread keeps the capture cancellation and the captured
            // check on the same thread as the capture itself.
            handler.post {
                // If the main thread answered before the stack delay, the pending capture is
                // cancelled here and nothing is reported.
                handler.removeCallbacks(capture)
                // Both conditions are needed. With a threshold of 3000 and a stack delay of 1000,
                // an answer after 1200 ms has captured a stack but is dropped, while an answer
                // after 3200 ms is reported.
                if (captured && cost >= threshold) {
                    LLog.w(TAG, "main thread blocked $cost ms")
                    task.run()
                }
                // The next probe is scheduled only after the main thread answers, so at most one
                // probe is outstanding. With the default threshold it follows 1500 ms later. A
                // main thread that never answers gets one capture and no further probes.
                if (running) handler.postDelayed(tick, threshold / 2)
            }
        }
    }

    companion object {
        private const val TAG = "BLOCK_Task"
        private const val DEFAULT_THRESHOLD_MS = 3000L

        /** Whether block reports carry their attribution (stack trace, breadcrumbs, flame graph). */
        @JvmStatic
        @Volatile
        var isAttributeEnabled = false

        /** The watchdog's thread: captures, report writes and input-block reports run on it. */
        @JvmStatic
        val handler: Handler by lazy {
            // The thread starts on the first access to handler and is shared by every BlockTask
            // instance.
            val thread = HandlerThread("luban-block")
            thread.start()
            Handler(thread.looper)
        }
    }
}
