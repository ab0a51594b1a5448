package com.dalveren.app.infra.concurrency.impl;

import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import com.dalveren.app.infra.concurrency.api.TaskListener;

public final class StallCheckTask implements Runnable {
    @Override
    public void run() {
        DefaultConcurrencyRuntime runtime = DefaultConcurrencyRuntime.INSTANCE;
        // Cleared first so a check requested while this one runs schedules another pass.
        DefaultConcurrencyRuntime.stallCheckPending.set(false);
        ConcurrencyScheduler scheduler = runtime.scheduler();
        boolean hasWork = false;
        if (scheduler.watchdogEnabled) {
            long wallClock = SystemClock.uptimeMillis();
            for (Map.Entry<Thread, ConcurrencyScheduler.WorkerState> entry :
                    scheduler.workerStates.entrySet()) {
                Thread thread = entry.getKey();
                ConcurrencyScheduler.WorkerState worker = entry.getValue();
                PrioritizedFutureTask task = worker.currentTask;
                if (task == null) continue;
                long elapsed = wallClock - worker.startUptime;
                // Tasks younger than blockDetectMs are skipped; they are too short to classify.
                if (elapsed < scheduler.config.blockDetectMs) {
                    continue;
                }
                // syncDepth above zero means the task is inside a sync section, handled on the
                // deferred path.
                boolean isDeferred = worker.syncDepth > 0;
                Boolean isBlocking;
                Thread.State threadState = thread.getState();
                // A parked or lock-waiting thread counts as blocking without sampling it.
                if (threadState != null && (
                        threadState == Thread.State.BLOCKED
                                || threadState == Thread.State.WAITING
                                || threadState == Thread.State.TIMED_WAITING)) {
                    isBlocking = Boolean.TRUE;
                } else {
                    ThreadTimes threadTimes = StackSampler.INSTANCE.sample(worker.threadId);
                    // No sample available: result left unknown, and the worker is skipped.
                    if (threadTimes == null) {
                        isBlocking = null;
                    } else {
                        // The same task object and same run count means the same run seen at an
                        // earlier sample.
                        boolean sameTask = worker.previousTask == task
                                && worker.lastPriority == worker.runCount;
                        if (!sameTask) {
                            // A new run starts its deferred streak from zero.
                            worker.deferredCount = 0;
                        }
                        if (!sameTask || worker.lastCount == 0) {
                            // A new task is measured from its start, the same task from the previous sample.
                            long segmentCpu = sameTask ? worker.totalUptime : threadTimes.waitTime;
                            long segmentCpuTime = sameTask ? worker.totalCpu : worker.startCpuTime;
                            long segmentWall = sameTask ? worker.lastStartTime : worker.startUptime;
                            worker.previousTask = task;
                            worker.lastPriority = worker.runCount;
                            worker.lastCount = 0;
                            worker.totalUptime = threadTimes.waitTime;
                            worker.totalCpu = threadTimes.cpuTime;
                            worker.lastStartTime = wallClock;
                            long wallDelta = wallClock - segmentWall;
                            // No wall time elapsed, so no ratio can be computed.
                            if (wallDelta <= 0L) {
                                isBlocking = null;
                            } else {
                                long waitDelta = worker.totalUptime - segmentCpu;
                                // Negative deltas from counter resets are clamped to zero.
                                if (waitDelta < 0L) waitDelta = 0L;
                                long activeWall = wallDelta - waitDelta;
                                long cpuDelta = worker.totalCpu - segmentCpuTime;
                                if (cpuDelta < 0L) cpuDelta = 0L;
                                // Share of wall time neither waiting nor on CPU. Example: wall
                                // 100, wait 5, cpu 3 gives 0.92.
                                float ratio = (float) (activeWall - cpuDelta) / (float) wallDelta;
                                // At 0.9 or above, and not marked blocked, the task counts as
                                // blocking; at 0.5 or below, not blocking.
                                if (ratio >= 0.9f && !threadTimes.blocked) {
                                    isBlocking = Boolean.TRUE;
                                } else if (ratio <= 0.5f) {
                                    isBlocking = Boolean.FALSE;
                                } else {
                                    isBlocking = null;
                                }
                            }
                        } else {
                            // Same run already sampled: only the baseline is reset, and no verdict
                            // is given.
                            worker.previousTask = task;
                            worker.lastPriority = worker.runCount;
                            worker.lastCount = 0;
                            worker.totalUptime = threadTimes.waitTime;
                            worker.totalCpu = threadTimes.cpuTime;
                            worker.lastStartTime = wallClock;
                            isBlocking = null;
                        }
                    }
                }
                if (isBlocking == null) {
                    continue;
                }
                boolean isActive = isBlocking;
                if (isDeferred) {
                    if (worker.pinned) {
                        scheduler.setPinned(worker, task, false);
                    }
                    if (isActive) {
                        worker.deferredCount = 0;
                        scheduler.setSyncUnblocked(worker, task, false);
                        continue;
                    }
                    worker.deferredCount += 1;
                    // Needs two non-blocking samples in a row before the sync flag is set.
                    if (worker.deferredCount < 2) {
                        continue;
                    }
                    if (!scheduler.setSyncUnblocked(worker, task, true)) {
                        continue;
                    }
                    // Each task name is reported once, for at most 1000 names.
                    if (scheduler.stackSkipNames.size() < 1000 && scheduler.stackSkipNames.add(task.name)) {
                        TaskListener monitor = scheduler.config.monitor;
                        monitor.onTaskQueued(task.name, task.priority);
                    }
                } else {
                    if (scheduler.setPinned(worker, task, isActive)) {
                        TaskListener monitor = scheduler.config.monitor;
                        monitor.onTaskStarted(task.name, task.priority, wallClock - task.startedAt);
                    }
                }
            }
            ReentrantLock reentrantLock = scheduler.lock;
            // Queue reads must hold the scheduler lock to stay consistent with dispatch.
            reentrantLock.lock();
            try {
                // Another dispatch is scheduled only while queued, pinned or sync work remains.
                hasWork = (!scheduler.immediateQueue.isEmpty()
                        || !scheduler.overflowQueue.isEmpty()
                        || !scheduler.normalQueue.isEmpty()
                        || (scheduler.backgroundLimit() > 0 && !scheduler.backgroundQueue.isEmpty()))
                        || scheduler.pinnedCount > 0
                        || scheduler.activeSyncCount > 0;
            } finally {
                reentrantLock.unlock();
            }
        }
        if (hasWork) {
            runtime.scheduleDispatch();
        }
    }
}
