package com.dalveren.app.commonbiz.baseutils.common;

import com.dalveren.app.remoteconfig.util.FeatureToggleManager;

import okhttp3.OkHttpClient;

/** The app-wide component of common services. */
public final class AppContext {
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

    public static AppCommonComponent getAppComponent() {
        return APP_COMPONENT;
    }
}
