package com.dalveren.app.biz.home.util.debug_interfaces;

import com.dalveren.app.biz.home.api.debug.DebugActions;
import com.dalveren.app.biz.home.js.HomeJsBridge;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

/**
 * Debug entry point; every lazy below resolves through the controller lazy, so all yield null when
 * no controller is available.
 */
public interface HomeDebugController {
    @NotNull
    public static final HomeDebugHolder Companion = HomeDebugHolder.INSTANCE;

    public static final class HomeDebugHolder {
        public static final HomeDebugHolder INSTANCE = new HomeDebugHolder();
        @NotNull
        public static final Lazy<HomeDebugController> instanceLazy = LazyKt.lazy(new HomeDebugControllerGetter());
        @NotNull
        public static final Lazy<DebugActions> debugApiLazy = LazyKt.lazy(new DebugApiGetter());
        @NotNull
        public static final Lazy<DebugResponseHandler> responseHandlerLazy = LazyKt.lazy(new DebugResponseHandlerGetter());

        public Lazy<DebugResponseHandler> getDebugResponseHandlerLazy() { return responseHandlerLazy; }

        public Lazy<DebugActions> getDebugApiLazy() { return debugApiLazy; }
    }

    static HomeDebugHolder instance() { return HomeDebugHolder.INSTANCE; }

    DebugActions getDebugApi();

    HomeJsBridge getJsBridge();

    DebugResponseHandler getResponseHandler();

    boolean isDebugEnabled();
}
