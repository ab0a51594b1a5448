/*
 * An immutable flag, set once in the constructor and read through isEnabled; DreBizServiceImpl
 * builds it from DreInit.initSuccess.
 */
package com.dalveren.app.commonbiz.baseui.base.ui.decouple;

/** Whether the DRE preload runs once the launch images are collected. */
public final class LaunchPreloadConfig {
    private final boolean enabled;

    public LaunchPreloadConfig(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
