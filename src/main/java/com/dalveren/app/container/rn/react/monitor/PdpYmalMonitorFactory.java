package com.dalveren.app.container.rn.react.monitor;

import kotlin.jvm.functions.Function0;

/**
 * Builds the single MonitorStore for the PDP YMAL module; this forces the YMAL config to load on
 * first use.
 */
public final class PdpYmalMonitorFactory implements Function0 {
    @Override
    public final Object invoke() {
        ReactImageMonitor reactImageMonitor = ReactImageMonitor.INSTANCE;
        return new MonitorStore("PDP", "PDP_YMAL", (MonitoryConfig) ReactImageMonitor.ymalConfig.getValue());
    }
}
