package com.dalveren.app.container.web.web1.cache;

import android.os.HandlerThread;

import kotlin.jvm.functions.Function0;

/**
 * 离线包相关的辅助类
 */
public final class OfflineCacheNameProvider implements Function0<HandlerThread> {
    /**
     * Stateless; any number of instances behave the same.
     */
    public OfflineCacheNameProvider() {
    }

    /**
     * Each call delegates to s0.a with the fixed name "WebViewOfflineCache".
     */
    @Override
    public final HandlerThread invoke() {
        HandlerThread thread = new HandlerThread("WebViewOfflineCache");
        thread.start();
        return thread;
    }
}
