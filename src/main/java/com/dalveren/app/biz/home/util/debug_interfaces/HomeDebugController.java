package com.dalveren.app.biz.home.util.debug_interfaces;

import com.dalveren.app.biz.home.api.debug.DebugActions;
import com.dalveren.app.biz.home.js.HomeJsBridge;

import kotlin.m;
import kotlin.n;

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
        public static final m<HomeDebugController> instanceLazy = n.c(new HomeDebugControllerGetter());
        @NotNull
        public static final m<DebugActions> debugApiLazy = n.c(new DebugApiGetter());
        @NotNull
        public static final m<DebugResponseHandler> responseHandlerLazy = n.c(new DebugResponseHandlerGetter());
    }

    DebugActions getDebugApi();

    HomeJsBridge getJsBridge();

    DebugResponseHandler getResponseHandler();

    boolean isDebugEnabled();
}
