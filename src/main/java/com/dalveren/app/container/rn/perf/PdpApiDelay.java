package com.dalveren.app.container.rn.perf;

import com.dalveren.app.application.lifecycle.AppLifecycle;
import com.dalveren.app.container.rn.perf.network.NetworkResultListeners;
import com.dalveren.app.remoteconfig.stability.StabilityConfig;
import com.dalveren.app.remoteconfig.stability.StabilityConfigProvider;

import kotlin.Unit;

import okhttp3.Request;

import org.jetbrains.annotations.NotNull;

/**
 * Test hook that delays PDP API responses by a remotely configured number of milliseconds.
 */
public final class PdpApiDelay {
    public static final boolean delayEnabled;
    @NotNull
    public static final PdpApiDelay instance = new PdpApiDelay();
    public static final int pdpApiDelayMs;

    static {
        Object result;
        int delayMs;
        boolean enabled = false;
        try {
            kotlin.s.a companion = kotlin.s.b;
            result = StabilityConfig.instance.getInt(StabilityConfigProvider.get(), "pdp_api_result_delay", "shopee_performance-android", 0, 4, null);
        } catch (Throwable e) {
            kotlin.s.a companion = kotlin.s.b;
            result = kotlin.t.a(e);
        }
        // A failed lookup gives no value, so the delay is 0 and the hook is off.
        Integer configured = (Integer) (result instanceof kotlin.s.b ? null : result);
        if (configured != null) {
            delayMs = configured.intValue();
        } else {
            delayMs = 0;
        }
        pdpApiDelayMs = delayMs;
        // Only positive values enable it; 0 or a negative value means no delay.
        if (delayMs > 0) {
            enabled = true;
        }
        delayEnabled = enabled;
        try {
            instance.getClass();
            if (enabled) {
                // The debug listener is added only when the delay is active, once at class load.
                NetworkResultListeners.listeners.add(new DebugLogger());
            }
            Unit unit = Unit.a;
        } catch (Throwable e) {
            kotlin.s.a companion = kotlin.s.b;
            kotlin.t.a(e);
        }
    }

    // holds back PDP responses for the configured number of milliseconds
    public static final void delayPdpRequest(PdpApiDelay delay, Request request) {
        delay.getClass();
        // Matches any URL that contains the PDP path, for example one with a query string.
        if (delayEnabled && kotlin.text.d0.O(request.url().toString(), "/api/v4/pdp/get", false, 2, null)) {
            int delayMs = pdpApiDelayMs;
            AppLifecycle.getState();
            try {
                kotlin.s.a companion = kotlin.s.b;
                // Blocks the calling thread, so it must never run on the main thread; an interrupt
                // is caught and the sleep ends early.
                Thread.sleep(delayMs);
                Unit unit = Unit.a;
            } catch (Throwable e) {
                kotlin.s.a companion = kotlin.s.b;
                kotlin.t.a(e);
            }
            AppLifecycle.getState();
        }
    }
}
