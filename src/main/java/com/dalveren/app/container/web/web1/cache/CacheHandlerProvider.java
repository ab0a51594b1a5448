package com.dalveren.app.container.web.web1.cache;

import android.os.Handler;
import android.os.HandlerThread;

import kotlin.jvm.functions.Function0;

/**
 * Builds a Handler bound to the background HandlerThread's looper, so posted work runs off the
 * main thread.
 */
public final class CacheHandlerProvider implements Function0<Handler> {
    public CacheHandlerProvider() {
    }

    @Override
    public final Handler invoke() {
        // The HandlerThread comes from a lazy delegate. It must already be started, or getLooper()
        // has no looper to return.
        return new Handler(((HandlerThread) CacheFileManager.INSTANCE.getBackgroundLazy().getValue()).getLooper());
    }
}
