/*
 * Records the debug flag and, when the feature is enabled, schedules one FeniksInitTask on a
 * private single daemon thread after the given delay. The flag is set even when the feature is
 * off, so logging follows the caller's setting either way. Calling start again schedules another
 * task on the same thread, and the tasks run one after another.
 */
package com.dalveren.feniks.module.feniks;

import android.app.Application;
import android.content.Context;

import com.dalveren.feniks.module.feniks.utils.FeniksLogSettings;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Starts Feniks: after {@code delayTime} ms its init task reads the state Feniks keeps in the
 * app's files and sets FeniksConfig from the app's values (mode, processes, advance, restart and
 * alive thresholds, alive duration) and the device's entry of the special list.
 */
public final class FeniksManager {
    public static final FeniksManager INSTANCE = new FeniksManager();

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "feniks-init");
        // Daemon, so a pending init never keeps the process alive.
        thread.setDaemon(true);
        return thread;
    });

    private FeniksManager() {
    }

    public void start(Application application, Context base, boolean debug, boolean enable, int mode,
            int processes, long delayTime, boolean advance, int restartThreshold, int aliveThreshold,
            long aliveDuration, String specialList) {
        FeniksLogSettings.debug = debug;
        if (!enable) {
            return;
        }
        FeniksInitTask task = new FeniksInitTask(application, mode, processes, advance, restartThreshold,
                aliveThreshold, aliveDuration, specialList == null ? "" : specialList);
        // Negative delays are clamped to zero; for example, -500 runs the task at once.
        executor.schedule(task, Math.max(0L, delayTime), TimeUnit.MILLISECONDS);
    }
}
