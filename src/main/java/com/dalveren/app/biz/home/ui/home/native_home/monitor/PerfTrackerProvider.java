package com.dalveren.app.biz.home.ui.home.native_home.monitor;

import com.dalveren.app.biz.home.peformance.HomePerformanceSwitch;

import kotlin.jvm.functions.Function0;

public final class PerfTrackerProvider implements Function0 {
    @Override
    public final Object invoke() {
        HomePerformanceSwitch performanceSwitch = HomePerformanceSwitch.INSTANCE;
        // Returns whether homepage performance tracking is switched on.
        return performanceSwitch.isEnabled();
    }
}
