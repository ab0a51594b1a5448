package com.dalveren.app.container.web.web1.cache;

import com.dalveren.app.remoteconfig.stability.StabilityConfigProvider;

/**
 * The flag is read once at class load. Later remote config changes are not seen until the process
 * restarts.
 */
public final class PageMonitorConfig {
    public static final boolean enabled;

    static {
        enabled = StabilityConfigProvider.getInstance().getBoolean("enable_web_page_monitor", "shopee_performance-android", null, false);
    }

    public PageMonitorConfig() {
    }
}
