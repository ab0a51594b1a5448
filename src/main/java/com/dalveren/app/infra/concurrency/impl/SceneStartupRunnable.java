package com.dalveren.app.infra.concurrency.impl;

import android.os.Looper;
import android.os.SystemClock;

import com.dalveren.app.infra.concurrency.api.ConcurrencyConfig;
import com.dalveren.app.infra.concurrency.api.TaskScene;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.MethodTrace;

public final class SceneStartupRunnable implements Runnable {
    public final ConcurrencyConfig config;

    public SceneStartupRunnable(ConcurrencyConfig config) {
        this.config = config;
    }

    @Override
    public final void run() {
        // Thread CPU time is taken before the work so the monitoring entry below can measure this
        // run.
        long threadTimeMillis = SystemClock.currentThreadTimeMillis();
        boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (onMainThread) {
            // Tracing wraps only main-thread runs; enter and exit must stay paired under the same
            // check.
            MethodTrace.enter("run",
                    "com/dalveren/app/infra/concurrency/impl/SceneMonitorImpl$install$$inlined$runOnMain$1", "runnable");
        }
        // Starts the startup scene, which ends by the configured startup timeout.
        RuntimeFlags.INSTANCE.beginScene(RuntimeFlags.INSTANCE, TaskScene.STARTUP, this.config.startupTimeoutMs);
        if (onMainThread) {
            MethodTrace.exit("run",
                    "com/dalveren/app/infra/concurrency/impl/SceneMonitorImpl$install$$inlined$runOnMain$1", "runnable");
        }
        CpuAsmEntry.asmRunnableEntry(threadTimeMillis,
                "java/lang/Object-com/dalveren/app/infra/concurrency/impl/SceneMonitorImpl$install$$inlined$runOnMain$1");
    }
}
