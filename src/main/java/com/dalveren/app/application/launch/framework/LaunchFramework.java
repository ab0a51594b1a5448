/*
 * Holds an ordered task list, runs it phase by phase from start(), and records each task's outcome
 * by name so that actions waiting through runWhenInited learn when that name finishes. Main-thread
 * tasks run inline; pooled tasks raise a pending counter and lower it in a finally, and the start
 * pass holds one extra count, so the report is built only after the loop and every pooled task
 * have ended. The task list, completed phases, outcomes and waiters share this object's lock, and
 * waiting actions always run outside it.
 */
package com.dalveren.app.application.launch.framework;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.JsonObject;
import com.dalveren.alpha.alphastart.task.AlphaTask;
import com.dalveren.app.application.launch.LaunchTraceRecorder;
import com.dalveren.threadpool.ThreadPoolHolder;
import com.dalveren.threadpool.ThreadPoolType;
import com.dalveren.threadpool.ThreadTask;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The launch task list: tasks are added under a phase and run by start(), phase after phase in
 * the order they were added. A task without a pool runs on the calling (main) thread; one with a
 * pool is handed to it. Each run is recorded in the launch trace. Once every task has run, the
 * completion listener gets the launch report ({"store": {}}, which the listener fills). A task's
 * name is the launch value it initialises: work waiting for that value runs once the task ended.
 */
public final class LaunchFramework implements LiveStreamingLaunchService {

    /** The framework of this process's launch; null until the application's start made it. */
    public static volatile LaunchFramework instance;

    /** One task of the list. */
    public static final class LaunchTask {
        public final PipelinePhase phase;
        public final String name;
        /** Null: the task runs on the thread that starts the launch. */
        public final ThreadPoolType pool;
        public final ThreadTask task;

        LaunchTask(PipelinePhase phase, String name, ThreadPoolType pool, ThreadTask task) {
            this.phase = phase;
            this.name = name;
            this.pool = pool;
            this.task = task;
        }
    }

    /** Told once every task has run; null: nobody. */
    public volatile AlphaTask.OnCompleteListener completeListener;

    /** The launch report handed to the completion listener; null until every task has run. */
    public volatile JsonObject report;

    /** Tasks not yet run, plus one for the main thread's pass. */
    private final AtomicInteger pending = new AtomicInteger(1);

    private final List<LaunchTask> tasks = new ArrayList<>();
    private final Set<PipelinePhase> completed = EnumSet.noneOf(PipelinePhase.class);
    /** Launch values by name: whether their task ran without an error. */
    private final Map<String, Boolean> values = new HashMap<>();
    private final List<Waiter> waiters = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean started;

    /**
     * A task added while start() runs is picked up only if its phase has not been scanned yet,
     * because start() takes a fresh copy of the list for each phase.
     */
    public synchronized void addTask(PipelinePhase phase, String name, ThreadPoolType pool, ThreadTask task) {
        tasks.add(new LaunchTask(phase, name, pool, task));
    }

    public synchronized List<LaunchTask> getTasks() {
        return new ArrayList<>(tasks);
    }

    /** Runs the list; a phase counts as completed once its main-thread tasks ran and its pool tasks were handed on. */
    public void start() {
        // Set before any task runs, so isInitialized() answers true from the first task on, not
        // once the launch ends.
        started = true;
        for (PipelinePhase phase : PipelinePhase.values()) {
            // Each phase scans the whole list and keeps only its own tasks, so order within a
            // phase is insertion order; e.g. INIT a, PREPARE b, INIT c added in that order run as
            // b, then a, then c.
            for (LaunchTask launchTask : getTasks()) {
                if (launchTask.phase == phase) {
                    run(launchTask);
                }
            }
            synchronized (this) {
                completed.add(phase);
            }
        }
        // Releases the count the counter started with; if every pooled task has already ended,
        // this call builds the report.
        taskDone();
    }

    private void taskDone() {
        // Only the decrement that reaches zero builds the report, e.g. two pooled tasks take the
        // counter from 1 to 3, and the last of the three decrements reaches zero. The report is
        // stored after the listener returns, so a listener that throws leaves it null.
        if (pending.decrementAndGet() == 0) {
            JsonObject launchReport = new JsonObject();
            launchReport.add("store", new JsonObject());
            AlphaTask.OnCompleteListener listener = completeListener;
            if (listener != null) {
                listener.onComplete(launchReport, new JsonObject());
            }
            report = launchReport;
        }
    }

    public synchronized boolean isPhaseCompleted(PipelinePhase phase) {
        return completed.contains(phase);
    }

    private void run(LaunchTask launchTask) {
        if (launchTask.pool == null) {
            long start = SystemClock.uptimeMillis();
            runValue(launchTask);
            LaunchTraceRecorder.INSTANCE.recordMainEvent(start, SystemClock.uptimeMillis() - start, launchTask.name);
            return;
        }
        long queued = SystemClock.uptimeMillis();
        // Counted before the hand-off, so the pooled task's own taskDone() cannot reach zero
        // before this task is included.
        pending.incrementAndGet();
        ThreadPoolHolder.instance.executor.execute(launchTask.pool, () -> {
            try {
                long start = SystemClock.uptimeMillis();
                runValue(launchTask);
                LaunchTraceRecorder.INSTANCE.recordThreadEvent(start, SystemClock.uptimeMillis() - start,
                        start - queued, launchTask.name);
            } finally {
                // Runs even when the task throws, so one failing task cannot hold back the report;
                // the exception itself is not caught here.
                taskDone();
            }
            return null;
        });
    }

    /** Runs the task and marks its value initialised, or failed when it throws. */
    private void runValue(LaunchTask launchTask) {
        boolean success = false;
        try {
            launchTask.task.onDoTask();
            success = true;
        } finally {
            List<Waiter> ready = new ArrayList<>();
            synchronized (this) {
                // A name already recorded is overwritten, so two tasks sharing a name leave the
                // later one's outcome.
                values.put(launchTask.name, success);
                for (Waiter waiter : new ArrayList<>(waiters)) {
                    if (waiter.valueName.equals(launchTask.name)) {
                        waiters.remove(waiter);
                        ready.add(waiter);
                    }
                }
            }
            // Delivered after the lock is released, so other threads are not held on this object
            // while actions run.
            for (Waiter waiter : ready) {
                waiter.deliver(success);
            }
        }
    }

    @Override
    public boolean isEnabled() {
        return instance == this;
    }

    @Override
    public boolean isInitialized() {
        return started;
    }

    @Override
    public void runWhenInited(String valueName, long timeoutMs, boolean mainThread, LaunchAction action) {
        Waiter waiter = new Waiter(valueName, mainThread, action);
        Boolean success;
        synchronized (this) {
            // A recorded outcome is delivered at once; otherwise the waiter is queued under the
            // same lock runValue uses, so no outcome can land between the check and the queueing.
            success = values.get(valueName);
            if (success == null) {
                waiters.add(waiter);
            }
        }
        if (success != null) {
            waiter.deliver(success);
            return;
        }
        // The timeout is posted even if the value arrives first; whichever side removes the waiter
        // delivers, so the action runs once. E.g. a 500 ms wait whose task ends at 200 ms is
        // delivered by runValue, and the check at 500 ms finds nothing to remove.
        mainHandler.postDelayed(() -> {
            boolean timedOut;
            synchronized (this) {
                timedOut = waiters.remove(waiter);
            }
            if (timedOut) {
                waiter.deliver(false);
            }
        }, timeoutMs);
    }

    /** An action waiting for a launch value. */
    private final class Waiter {
        final String valueName;
        final boolean mainThread;
        final LaunchAction action;

        Waiter(String valueName, boolean mainThread, LaunchAction action) {
            this.valueName = valueName;
            this.mainThread = mainThread;
            this.action = action;
        }

        void deliver(boolean success) {
            LaunchTaskContext context = new LaunchTaskContext(valueName, success);
            // With mainThread set, delivery from a background thread is posted to the main thread;
            // on the main thread, or without the flag, the action runs on the calling thread.
            if (mainThread && Looper.myLooper() != Looper.getMainLooper()) {
                mainHandler.post(() -> action.onLaunch(context));
            } else {
                action.onLaunch(context);
            }
        }
    }
}
