package com.dalveren.app.commonbiz.baseutils.common;

import com.dalveren.app.remoteconfig.util.FeatureToggleManager;

/**
 * The app-wide context of the common business code: one per process, through which callers reach
 * the shared services. Its members come with the callers that use them.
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

    /** The process-wide feature toggles; throws until their factory is set at the start. */
    public FeatureToggleManager getFeatureToggleManager() {
        return FeatureToggleManager.getInstance();
    }
}
