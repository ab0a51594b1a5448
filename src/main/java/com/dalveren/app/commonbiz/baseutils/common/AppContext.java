package com.dalveren.app.commonbiz.baseutils.common;

import com.dalveren.app.remoteconfig.util.ABTestingConfigManager;
import com.dalveren.app.remoteconfig.util.FeatureToggleManager;

/**
 * The app's shared services as business code reaches them (AppContext.get() or getInstance()):
 * the feature toggles and the AB testing config.
 */
public final class AppContext {
    private static final AppContext INSTANCE = new AppContext();

    private AppContext() {
    }

    public static AppContext get() {
        return INSTANCE;
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public FeatureToggleManager getFeatureToggleManager() {
        return FeatureToggleManager.getInstance();
    }

    public FeatureToggleManager getFeatureToggles() {
        return getFeatureToggleManager();
    }

    public ABTestingConfigManager getAbTestingConfigManager() {
        return ABTestingConfigManager.getInstance();
    }
}
