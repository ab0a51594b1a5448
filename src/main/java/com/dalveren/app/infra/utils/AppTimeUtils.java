/*
 * Static helpers around one main-looper Handler and a launch-finished flag.
 */
package com.dalveren.app.infra.utils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.dalveren.app.infra.appcontext.AppContextHolder;

/**
 * Main-thread posting and launch-time helpers.
 */
public final class AppTimeUtils {

    /**
     * Bound to the main looper at class load, so it posts to the main thread whichever thread
     * first touches the class.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private static volatile boolean launchFinished = false;

    private AppTimeUtils() {
    }

    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }

    public static Handler mainHandler() {
        return MAIN_HANDLER;
    }

    public static Handler getHandler() {
        return MAIN_HANDLER;
    }

    /** Posts to the main thread, even when already on it. */
    public static void postTask(Runnable task) {
        // Always queues, so a call from the main thread runs the task after the current work
        // instead of inside it.
        MAIN_HANDLER.post(task);
    }

    /** Runs at once on the main thread, otherwise posts to it. */
    public static void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN_HANDLER.post(task);
        }
    }

    public static void runOnUiThread(Runnable task) {
        runOnMain(task);
    }

    /** The main process is the one named after the package. */
    public static boolean isMainProcess() {
        Application application = AppContextHolder.getInstance().getApplication();
        if (application == null) {
            // With no application held yet, the check assumes this is the main process.
            return true;
        }
        // A secondary process named like package:service differs from the package name, so the
        // check gives false there.
        return application.getPackageName().equals(Application.getProcessName());
    }

    /** True until the launch framework marks the launch finished. */
    public static boolean isWithinLaunchWindow() {
        return !launchFinished;
    }

    public static void markLaunchFinished() {
        // The flag only ever turns true; nothing shown sets it back.
        launchFinished = true;
    }
}
