package com.dalveren.app.commonbiz.baseutils.common;

import com.dalveren.app.remoteconfig.util.ABTestingConfigManager;
import com.dalveren.app.remoteconfig.util.FeatureToggleManager;

import okhttp3.OkHttpClient;

/**
 * The app's shared services as business code reaches them (AppContext.get() or getInstance()):
 * the feature toggles and the AB testing config, and the app-wide component of common services.
 */
public final class AppContext {
    private static final AppContext INSTANCE = new AppContext();

    private static volatile OkHttpClient okHttpClient;

    private static final AppCommonComponent APP_COMPONENT = new AppCommonComponent() {
        @Override
        public FeatureToggleManager featureToggleManager() {
            return FeatureToggleManager.getInstance();
        }

        @Override
        public OkHttpClient okHttpClient() {
            if (okHttpClient == null) {
                synchronized (AppContext.class) {
                    if (okHttpClient == null) {
                        okHttpClient = new OkHttpClient();
                    }
                }
            }
            return okHttpClient;
        }
    };

    private AppContext() {
    }

    public static AppContext get() {
        return INSTANCE;
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public static AppCommonComponent getAppComponent() {
        return APP_COMPONENT;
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
