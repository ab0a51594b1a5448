package com.dalveren.app.infra.concurrency.impl;

import java.io.File;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class SchedStatSupport implements Function0<Boolean> {
    @NotNull
    @Override
    public Boolean invoke() {
        int tid = android.os.Process.myTid();
        // Readability of the current thread's schedstat decides whether per-thread sampling can
        // run.
        return new File("/proc/self/task/" + tid + "/schedstat").canRead();
    }
}
