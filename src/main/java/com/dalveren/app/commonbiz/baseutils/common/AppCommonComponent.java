package com.dalveren.app.commonbiz.baseutils.common;

import com.dalveren.app.remoteconfig.util.FeatureToggleManager;

import okhttp3.OkHttpClient;

/** App-wide services reached through {@link AppContext#getAppComponent()}. */
public interface AppCommonComponent {
    FeatureToggleManager featureToggleManager();

    OkHttpClient okHttpClient();
}
