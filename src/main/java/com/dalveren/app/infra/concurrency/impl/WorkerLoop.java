package com.dalveren.app.infra.concurrency.impl;

import java.util.concurrent.ConcurrentHashMap;

public final class WorkerLoop implements Runnable {

    public final ConcurrencyScheduler owner;

    public WorkerLoop(ConcurrencyScheduler scheduler) {
        this.owner = scheduler;
    }

    @Override
    public final void run() {
        ConcurrencyScheduler owner = this.owner;
        // The state is keyed by thread so the scheduler can reach this worker while it runs.
        ConcurrencyScheduler.WorkerState worker = new ConcurrencyScheduler.WorkerState(android.os.Process.myTid());
        ConcurrentHashMap<Thread, ConcurrencyScheduler.WorkerState> workers = owner.workerStates;
        workers.put(Thread.currentThread(), worker);
        try {
            while (true) {
                // A null task means no more work for this worker; the loop ends and the worker
                // deregisters.
                PrioritizedFutureTask task = owner.awaitTask();
                if (task == null) {
                    return;
                }
                try {
                    owner.runTask(worker, task);
                } catch (Throwable e) {
                    try {
                        owner.config.monitor.onTaskFailed(task.name, task.priority, e);
                    } catch (Throwable ignored) {
                        // a failing reporter must not stop the worker
                    }
                }
            }
        } finally {
            // Removal in finally keeps the map free of dead threads, even when the loop exits by
            // an exception.
            workers.remove(Thread.currentThread());
        }
    }
}
