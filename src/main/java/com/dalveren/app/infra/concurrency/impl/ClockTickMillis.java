package com.dalveren.app.infra.concurrency.impl;

import android.system.Os;
import android.system.OsConstants;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class ClockTickMillis implements Function0<Long> {
    @NotNull
    @Override
    public Long invoke() {
        long ticksPerSecond = Os.sysconf(OsConstants._SC_CLK_TCK);
        // A tick rate below 1 is treated as 1 to avoid dividing by zero. Example: 100 ticks/s
        // gives 10ms.
        return 1000L / (ticksPerSecond < 1 ? 1L : ticksPerSecond);
    }
}
