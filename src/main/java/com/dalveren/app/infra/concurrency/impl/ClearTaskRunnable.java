package com.dalveren.app.infra.concurrency.impl;

import android.os.SystemClock;

import java.util.concurrent.locks.ReentrantLock;

public final class ClearTaskRunnable implements Runnable {

    @Override
    public final void run() {
        // The flag is cleared before any work so that a clear requested while this pass runs
        // schedules a fresh pass and is not lost.
        DefaultConcurrencyRuntime.pendingClear.set(false);
        if (RuntimeFlags.sceneMask != 0) {
            DefaultConcurrencyRuntime runtime = DefaultConcurrencyRuntime.INSTANCE;
            ConcurrencyScheduler scheduler = runtime.scheduler();
            // The scheduler's shared state is changed only under this lock; the worker is started
            // after unlocking so the lock is not held across thread start.
            ReentrantLock lock = scheduler.lock;
            boolean needsWorker = false;
            lock.lock();
            try {
                // When nothing is active, promote the queue head once it has waited past its priority's limit
                // (15 seconds when no limit is configured).
                if (scheduler.backgroundSlots <= 0) {
                    PrioritizedFutureTask head = scheduler.backgroundQueue.peek();
                    if (head != null) {
                        long waited = SystemClock.uptimeMillis() - head.queuedAt;
                        Long limit = scheduler.config.maxDeferMs.get(head.priority);
                        if (waited >= (limit != null ? limit.longValue() : 15000L)) {
                            scheduler.backgroundQueue.poll();
                            head.deprioritized = true;
                            scheduler.backgroundSlots++;
                            scheduler.overflowQueue.addLast(head);
                            needsWorker = scheduler.dispatchTasks();
                        }
                    }
                }
            } finally {
                lock.unlock();
            }
            // The worker starts only when the scheduler asked for one and is still running.
            if (needsWorker && scheduler.watchdogEnabled) {
                runtime.scheduleDispatch();
            }
            runtime.clearTasks();
        }
    }
}
