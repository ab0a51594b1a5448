package com.dalveren.app.biz.home.ui.home.native_home.monitor;

import kotlin.jvm.functions.Function0;

/**
 * Always returns true.
 */
public final class AlwaysTrueProvider implements Function0 {
    @Override
    public final Object invoke() {
        // Touches FirstScreenMonitor so it is initialised; the value itself is not used
        int monitorFlags = FirstScreenMonitor.monitorFlags;
        return Boolean.TRUE;
    }
}
