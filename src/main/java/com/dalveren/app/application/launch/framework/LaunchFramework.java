package com.dalveren.app.application.launch.framework;

import android.os.SystemClock;

import com.dalveren.app.application.launch.LaunchTraceRecorder;
import com.dalveren.threadpool.ThreadPoolHolder;
import com.dalveren.threadpool.ThreadPoolType;
import com.dalveren.threadpool.ThreadTask;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * The launch task list: tasks are added under a phase and run by start(), phase after phase in
 * the order they were added. A task without a pool runs on the calling (main) thread; one with a
 * pool is handed to it. Each run is recorded in the launch trace.
 */
public final class LaunchFramework {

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

    private final List<LaunchTask> tasks = new ArrayList<>();
    private final Set<PipelinePhase> completed = EnumSet.noneOf(PipelinePhase.class);

    public synchronized void addTask(PipelinePhase phase, String name, ThreadPoolType pool, ThreadTask task) {
        tasks.add(new LaunchTask(phase, name, pool, task));
    }

    public synchronized List<LaunchTask> getTasks() {
        return new ArrayList<>(tasks);
    }

    /** Runs the list; a phase counts as completed once its main-thread tasks ran and its pool tasks were handed on. */
    public void start() {
        for (PipelinePhase phase : PipelinePhase.values()) {
            for (LaunchTask launchTask : getTasks()) {
                if (launchTask.phase == phase) {
                    run(launchTask);
                }
            }
            synchronized (this) {
                completed.add(phase);
            }
        }
    }

    public synchronized boolean isPhaseCompleted(PipelinePhase phase) {
        return completed.contains(phase);
    }

    private void run(LaunchTask launchTask) {
        if (launchTask.pool == null) {
            long start = SystemClock.uptimeMillis();
            launchTask.task.onDoTask();
            LaunchTraceRecorder.INSTANCE.recordMainEvent(start, SystemClock.uptimeMillis() - start, launchTask.name);
            return;
        }
        long queued = SystemClock.uptimeMillis();
        ThreadPoolHolder.instance.executor.execute(launchTask.pool, () -> {
            long start = SystemClock.uptimeMillis();
            launchTask.task.onDoTask();
            LaunchTraceRecorder.INSTANCE.recordThreadEvent(start, SystemClock.uptimeMillis() - start,
                    start - queued, launchTask.name);
            return null;
        });
    }
}
