package com.dalveren.app.infra.concurrency.impl;

import android.os.SystemClock;

import java.util.Map;

import com.dalveren.app.infra.concurrency.api.TaskListener;

public final class StallDetectionTask implements Runnable {
    @Override
    public void run() {
        DefaultConcurrencyRuntime runtime = DefaultConcurrencyRuntime.INSTANCE;
        // Cleared first so a request made during this pass is not lost.
        DefaultConcurrencyRuntime.stallDetectionPending.set(false);
        ConcurrencyScheduler scheduler = runtime.scheduler();
        boolean isRunning = false;
        long wallClock = SystemClock.uptimeMillis();
        for (Map.Entry<Thread, ConcurrencyScheduler.WorkerState> entry :
                scheduler.workerStates.entrySet()) {
            Thread thread = entry.getKey();
            ConcurrencyScheduler.WorkerState worker = entry.getValue();
            PrioritizedFutureTask task = worker.currentTask;
            if (task == null) continue;
            isRunning = true;
            long total = ((wallClock - task.startedAt) + 0L);
            // The running flag makes each task report slow at most once.
            if (!task.running && total >= scheduler.config.slowExecMs) {
                task.running = true;
                ThreadTimes threadTimes = StackSampler.INSTANCE.sample(worker.threadId);
                // -1 when the thread could not be sampled.
                long stallDelta = threadTimes != null ? threadTimes.cpuTime - task.finishedAt : -1L;
                StackTraceElement[] stackTrace = thread.getStackTrace();
                // Checked again because the task may have finished while the stack was captured.
                if (worker.currentTask == task) {
                    TaskListener monitor = scheduler.config.monitor;
                    monitor.onTaskFinished(scheduler.buildReport(task, thread, wallClock, stallDelta, false, stackTrace));
                }
            }
        }
        // Keeps rescheduling itself only while some worker has a task.
        if (isRunning) {
            runtime.scheduleDetection();
        }
    }
}
