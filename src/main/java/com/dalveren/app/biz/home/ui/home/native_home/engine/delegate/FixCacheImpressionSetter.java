package com.dalveren.app.biz.home.ui.home.native_home.engine.delegate;

import androidx.appcompat.widget.v0;

import com.dalveren.leego.vaf.virtualview.Helper.VVImpressionCacheInterceptor;

import kotlin.jvm.functions.Function0;

/**
 * Reads the launch-time impression fix toggle, pushes it into the shared interceptor, then returns
 * the same value to the caller.
 */
public final class FixCacheImpressionSetter implements Function0<Boolean> {

    @Override
    public final Boolean invoke() {
        LeegoUbtReporterDelegate.Companion companion = LeegoUbtReporterDelegate.companion;
        boolean enabled = v0.a("homepage_impression_fix_app_launch");
        // Sets global state on the interceptor companion, so every later impression check sees
        // this value.
        VVImpressionCacheInterceptor.Companion.setFixCacheImpression(enabled);
        return enabled;
    }
}
