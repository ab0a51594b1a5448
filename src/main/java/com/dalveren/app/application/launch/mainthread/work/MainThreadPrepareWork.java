package com.dalveren.app.application.launch.mainthread.work;

import android.app.Application;

import com.dalveren.app.application.launch.LaunchCpuMonitor;

/**
 * Main-thread work of the launch's prepare phase: the launch CPU monitor starts sampling, so the
 * launch report can carry the device's load while the app starts.
 */
public final class MainThreadPrepareWork {

    private MainThreadPrepareWork() {
    }

    public static void prepare(Application application) {
        LaunchCpuMonitor.getInstance().startMonitor();
    }
}
