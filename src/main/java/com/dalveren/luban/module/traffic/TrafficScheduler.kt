package com.dalveren.luban.module.traffic

import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class TrafficScheduler(
    private val executor: ScheduledExecutorService,
    @JvmField val shouldRun: () -> Boolean,
    @JvmField val timeProvider: () -> Long,
    @JvmField val action: () -> Unit,
    @JvmField val onError: (Exception) -> Unit,
    @JvmField val intervalMs: Long = 1000,
) {
    @JvmField var lastScheduledAt = 0L
    var scheduledFuture: ScheduledFuture<*>? = null

    fun scheduleAfter(scheduledAt: Long, delayMs: Long) {
        scheduledFuture = executor.schedule(
            WindowCompletionTask(scheduledAt, this),
            delayMs.coerceAtLeast(0),
            TimeUnit.MILLISECONDS,
        )
    }

    private inner class ScheduledTask(private val scheduledAt: Long) : Runnable {
        override fun run() {
            try {
                if (!shouldRun()) return

                action()
            } catch (t: Throwable) {
                // Throwables, errors too, are wrapped so onError takes an Exception; the finally
                // block still reschedules.
                onError(Exception(t))
            } finally {
                // Rescheduling is from the planned time, not the real one, so lateness does not
                // accumulate; the lastScheduledAt check stops one run from rescheduling twice.
                if (shouldRun() && scheduledAt > lastScheduledAt) {
                    lastScheduledAt = scheduledAt
                    // A negative delay, when the next slot has already passed, is clamped to 0 in
                    // scheduleAfter and runs at once.
                    scheduleAfter(scheduledAt + intervalMs, scheduledAt + intervalMs - timeProvider())
                }
            }
        }
    }
}
