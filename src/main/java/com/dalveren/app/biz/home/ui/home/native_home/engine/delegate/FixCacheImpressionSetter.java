package com.dalveren.app.biz.home.ui.home.native_home.engine.delegate;

import com.dalveren.app.biz.home.ui.home.native_home.experiment.HomepageABExperimentManager;
import com.dalveren.leego.vaf.virtualview.Helper.VVImpressionCacheInterceptor;

import kotlin.jvm.functions.Function0;

/**
 * Reads the launch-time impression fix toggle, pushes it into the shared interceptor, then returns
 * the same value to the caller.
 */
public final class FixCacheImpressionSetter implements Function0<Boolean> {

    @Override
    public final Boolean invoke() {
        LeegoUbtReporterDelegate.Companion companion = LeegoUbtReporterDelegate.Companion;
        boolean enabled = HomepageABExperimentManager.isOn("homepage_impression_fix_app_launch");
        // Sets global state on the interceptor companion, so every later impression check sees
        // this value.
        VVImpressionCacheInterceptor.Companion.setFixCacheImpression(enabled);
        return enabled;
    }
}
