package com.dalveren.app.infra.concurrency.impl;

import android.os.Build;
import android.os.StrictMode;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class ThreadPolicyFactory implements Function0<StrictMode.ThreadPolicy> {
    public final StrictModeController owner;

    public ThreadPolicyFactory(StrictModeController owner) {
        this.owner = owner;
    }

    @NotNull
    @Override
    public StrictMode.ThreadPolicy invoke() {
        StrictModeController controller = owner;
        StrictMode.ThreadPolicy.Builder builder = new StrictMode.ThreadPolicy.Builder()
                .detectNetwork();
        if (controller.detectDiskIo) {
            builder.detectDiskReads().detectDiskWrites();
        }
        // penaltyListener exists only from API 28; older versions just log violations.
        if (Build.VERSION.SDK_INT >= 28) {
            builder.penaltyListener(
                    StrictModeController.directExecutor, new ThreadViolationListener(controller)
            );
        } else {
            builder.penaltyLog();
        }
        return builder.build();
    }
}
