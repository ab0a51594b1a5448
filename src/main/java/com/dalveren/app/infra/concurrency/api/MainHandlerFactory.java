package com.dalveren.app.infra.concurrency.api;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class MainHandlerFactory implements Function0<Handler> {
    @NotNull
    @Override
    public Handler invoke() {
        // Each call creates a new handler bound to the main looper, callable from any thread.
        return new Handler(Looper.getMainLooper());
    }
}
