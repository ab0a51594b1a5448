package com.dalveren.app.infra.filedelivery.download.platform;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

import org.jetbrains.annotations.NotNull;

/**
 * Runs tasks on the Android main thread by posting them to its looper.
 */
public final class MainThreadExecutor implements Executor {
    @NotNull
    public static final MainThreadExecutor INSTANCE = new MainThreadExecutor();
    @NotNull
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(@NotNull Runnable task) {
        // post returns false when the looper is quitting, so the task would never run; this is
        // reported as a rejection.
        if (!mainHandler.post(task)) {
            throw new RejectedExecutionException("Android Main looper is unavailable");
        }
    }
}
