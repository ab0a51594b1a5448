package com.dalveren.app.infra.concurrency.impl;

import java.util.concurrent.locks.ReentrantLock;

public final class ThreadPriorityTask implements Runnable {
    @Override
    public void run() {
        DefaultConcurrencyRuntime runtime = DefaultConcurrencyRuntime.INSTANCE;
        ConcurrencyScheduler scheduler = runtime.scheduler();
        ReentrantLock reentrantLock = scheduler.lock;
        reentrantLock.lock();
        boolean needsDetection;
        try {
            // Dispatch runs under the scheduler lock; the result decides whether a watchdog pass
            // follows.
            needsDetection = scheduler.dispatchTasks();
        } finally {
            reentrantLock.unlock();
        }
        if (needsDetection && scheduler.watchdogEnabled) {
            runtime.scheduleDispatch();
        }
        for (ConcurrencyScheduler.WorkerState worker : scheduler.workerStates.values()) {
            PrioritizedFutureTask task = worker.currentTask;
            if (task == null) continue;
            if (PriorityMapper.toTier(task.priority) == ExecutorTier.BACKGROUND
                    && worker.pendingRequests == 0) {
                int threadId = worker.threadId;
                int priority = scheduler.threadPriorityFor(task);
                try {
                    android.os.Process.setThreadPriority(threadId, priority);
                } catch (Exception ignored) {
                }
            }
        }
        // Any nonzero flag keeps the periodic refresh going.
        boolean enabled = RuntimeFlags.sceneMask != 0;
        if (enabled) {
            runtime.scheduleRefresh();
        }
    }
}
