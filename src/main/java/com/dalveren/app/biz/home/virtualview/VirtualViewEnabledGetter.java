/*
 * Reads the toggle on every call, not once, and returns a boxed Boolean typed as Object.
 */
package com.dalveren.app.biz.home.virtualview;

import com.dalveren.app.remoteconfig.util.FeatureToggleManager;

import kotlin.jvm.functions.Function0;

/**
 * Whether the preload work runs on the virtual views' own thread: the feature toggle
 * "home_virtual_view_preload_thread" (chosen name).
 */
public final class VirtualViewEnabledGetter implements Function0<Object> {
    @Override
    public Object invoke() {
        return FeatureToggleManager.getInstance().isEnabled("home_virtual_view_preload_thread");
    }
}
