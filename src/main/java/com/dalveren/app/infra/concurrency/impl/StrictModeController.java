package com.dalveren.app.infra.concurrency.impl;

import android.os.StrictMode;

import java.util.concurrent.Executor;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import com.dalveren.app.infra.concurrency.api.BlockingKind;

/**
 * Applies a [StrictMode] thread policy that detects network calls and, optionally, disk
 * reads and writes.
 *
 * On API 28+ detected violations are passed to the violation listener; below that they are
 * only logged.
 *
 * @param detectDiskIo when true, disk reads/writes are included in the thread policy.
 * @param violationListener callback invoked with the kind of each detected violation.
 */
public final class StrictModeController implements StateCallback {
    public final boolean detectDiskIo;
    @NotNull
    public final Function2<BlockingKind, Throwable, Unit> violationListener;
    @NotNull
    public final Lazy<StrictMode.ThreadPolicy> policyLazy;

    @NotNull
    public static final Executor directExecutor = new DirectExecutor();

    public StrictModeController(@NotNull Function2 viol, boolean disk) {
        detectDiskIo = disk;
        violationListener = viol;
        // Lazy so the policy is built only the first time monitoring turns on, then reused.
        policyLazy = LazyKt.lazy(new ThreadPolicyFactory(this));
    }

    @Override
    public void onStateChanged(boolean enabled) {
        // Disabling installs LAX on the calling thread; the policy applies only to the thread
        // calling this.
        StrictMode.setThreadPolicy(enabled ? policyLazy.getValue() : StrictMode.ThreadPolicy.LAX);
    }
}
