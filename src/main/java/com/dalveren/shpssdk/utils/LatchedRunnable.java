package com.dalveren.shpssdk.utils;

import com.dalveren.shpssdk.utils.tasks.Task2;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Adapts a TaskRunner.execute call to a Runnable so it can be handed to an executor; all three
 * arguments are fixed at construction.
 */
public final class LatchedRunnable implements Runnable {
    public final AtomicLong counter;
    public final CountDownLatch latch;
    public final Task2 worker;

    public LatchedRunnable(Task2 task2, AtomicLong atomicLong, CountDownLatch countDownLatch) {
        this.worker = task2;
        this.counter = atomicLong;
        this.latch = countDownLatch;
    }

    @Override
    public final void run() {
        // The counter and latch are passed through unchanged, so every runnable built with the
        // same latch shares it with the waiting side.
        TaskRunner.execute(this.worker, this.counter, this.latch);
    }
}
