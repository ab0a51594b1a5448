/*
 * A process-wide singleton whose getters read launch switches from the current ApmConfigStore on
 * every call, so a value follows the store without being cached.
 */
package com.dalveren.app.biz.deeplink.api.config;

import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore;

/**
 * The deeplink launch switches that the A/B sync copies into the APM config store
 * ("delay_init_home..." keys). Each switch is off until the store holds it.
 */
public final class DeeplinkConfig {

    /**
     * Created eagerly; the private constructor keeps it the only instance.
     */
    private static final DeeplinkConfig INSTANCE = new DeeplinkConfig();

    private DeeplinkConfig() {
    }

    public static DeeplinkConfig get() {
        return INSTANCE;
    }

    /** When on, a deeplink launch does not skip the home page. */
    public boolean getEnableNonSkipHomeOpt() {
        return readBoolean("delay_init_home_flow_enable_non_skip_home_opt");
    }

    /** When on, the launch CPU monitor is not started. */
    public boolean getRmLaunchCpuMonitor() {
        return readBoolean("delay_init_homepage_rm_launch_cpu_monitor");
    }

    /**
     * A missing store reads as off, so each getter returns false until ApmConfigStore.getCurrent
     * gives a store.
     */
    private static boolean readBoolean(String key) {
        ApmConfigStore store = ApmConfigStore.getCurrent();
        return store != null && store.getBoolean(key);
    }
}
