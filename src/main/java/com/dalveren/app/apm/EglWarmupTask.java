/*
 * Warms up rendering off the main thread. warmupDone is set only after createThreadedRenderer
 * returns, so a throw from it leaves the flag unset.
 */
package com.dalveren.app.apm;

import android.app.Application;

/**
 * Runs on the warm-up thread: creates a hidden ThreadedRenderer, which sets up EGL before the
 * first screen draws, and marks the warm-up done.
 */
public final class EglWarmupTask implements Runnable {
    private final Application application;

    public EglWarmupTask(Application application) {
        this.application = application;
    }

    @Override
    public void run() {
        EglWarmup.INSTANCE.createThreadedRenderer(application, "EGLWarmup");
        EglWarmup.warmupDone = true;
    }
}
