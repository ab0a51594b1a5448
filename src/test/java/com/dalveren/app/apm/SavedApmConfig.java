/*
 * Snapshots the process-wide APM state a test may change and writes it back on restore(). Field
 * initializers read every value when the object is made. Make it before the test changes anything
 * and call restore() in a finally block. restore() sets the loader, each monitor config and the
 * three MemoryUsageV2Reporter2 switches back to the captured values, nulls included.
 */
package com.dalveren.app.apm;

import com.dalveren.luban.ccms.CcmsApmConfig;
import com.dalveren.luban.ccms.CcmsDataClass;
import com.dalveren.luban.module.memory2.business.MemoryUsageV2Reporter2;

import kotlin.jvm.functions.Function0;

/**
 * What a test's {@code LuBanMgr.updateCcms} and monitors' start change (the config loader, the
 * monitors' config, the memory reporter's switches), taken when made; {@link #restore} puts it back.
 */
public final class SavedApmConfig {
    private final Function0<CcmsDataClass> loader = LuBanMgr.getCcmsConfigLoader();
    private final CcmsApmConfig.BlockMonitor block = CcmsApmConfig.getBlockMonitor();
    private final CcmsApmConfig.LcpMonitor lcp = CcmsApmConfig.getLcpMonitor();
    private final CcmsApmConfig.TrafficMonitor traffic = CcmsApmConfig.getTrafficMonitor();
    private final CcmsApmConfig.Storage2Monitor storage2 = CcmsApmConfig.getStorage2Monitor();
    private final CcmsApmConfig.MemoryUsageMonitorV2 memory = CcmsApmConfig.getMemoryUsageMonitorV2();
    private final boolean memoryToggle = MemoryUsageV2Reporter2.toggleOn;
    private final boolean memoryTracker = MemoryUsageV2Reporter2.trackerEnabled;
    private final boolean memoryLogging = MemoryUsageV2Reporter2.loggingEnabled;

    public void restore() {
        LuBanMgr.setCcmsConfigLoader(loader);
        // A null captured at creation is written back as null, so a monitor config that was unset
        // ends unset again.
        CcmsApmConfig.setBlockMonitor(block);
        CcmsApmConfig.setLcpMonitor(lcp);
        CcmsApmConfig.setTrafficMonitor(traffic);
        CcmsApmConfig.setStorage2Monitor(storage2);
        CcmsApmConfig.setMemoryUsageMonitorV2(memory);
        MemoryUsageV2Reporter2.toggleOn = memoryToggle;
        MemoryUsageV2Reporter2.trackerEnabled = memoryTracker;
        MemoryUsageV2Reporter2.loggingEnabled = memoryLogging;
    }
}
