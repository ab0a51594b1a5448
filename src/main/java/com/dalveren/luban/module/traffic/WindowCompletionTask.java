package com.dalveren.luban.module.traffic;

import kotlin.jvm.functions.Function0;

/**
 * 周期任务：代次未变且仍需运行时执行动作，随后按结果重新调度；执行失败时使用配置的周期，成功时尽快再次调度。
 */
public final class WindowCompletionTask implements Runnable {
    public final long generation;
    public final TrafficScheduler scheduler;

    public WindowCompletionTask(long generation, TrafficScheduler scheduler) {
        this.generation = generation;
        this.scheduler = scheduler;
    }

    @Override
    public final void run() {
        // lastScheduledAt acts as a generation token. Any reschedule changes it, which makes this
        // task stale.
        long currentGeneration = scheduler.lastScheduledAt;
        long interval = scheduler.intervalMs;
        Function0<Long> value = scheduler.timeProvider;
        // A stale task, or one no longer wanted, exits without running the action or rescheduling.
        if (generation != currentGeneration || !scheduler.shouldRun.invoke()) {
            return;
        }
        boolean failed = false;
        try {
            scheduler.action.invoke();
        } catch (Exception error) {
            failed = true;
            scheduler.onError.invoke(error);
        } finally {
            // Re-read after the action, because the action may have rescheduled or stopped the
            // scheduler.
            long latestGeneration = scheduler.lastScheduledAt;
            if (generation == latestGeneration && scheduler.shouldRun.invoke()) {
                // After success the delay is at least 1 ms, and after failure at least the
                // interval, whichever the provider exceeds. For example, provider 500 with
                // interval 60000 after a failure gives 60000.
                long delay = Math.max(value.invoke(), failed ? interval : 1L);
                scheduler.scheduleAfter(generation, delay);
            }
        }
    }
}
