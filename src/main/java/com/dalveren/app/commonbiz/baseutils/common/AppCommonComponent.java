/*
 * Declares the services an app component supplies. Implementations must provide the feature toggle
 * manager and the HTTP client. Every other accessor answers null unless it is overridden, so
 * callers must handle null for those.
 */
package com.dalveren.app.commonbiz.baseutils.common;

import com.dalveren.app.remoteconfig.util.FeatureToggleManager;

import okhttp3.OkHttpClient;

/** App-wide services reached through {@link AppContext#getAppComponent()}. */
public interface AppCommonComponent {
    /**
     * AppContext's built-in component returns the FeatureToggleManager singleton here.
     */
    FeatureToggleManager featureToggleManager();

    /**
     * AppContext's built-in component builds this client once, on first use, and returns that same
     * client on every call.
     */
    OkHttpClient okHttpClient();

    // The services the screens' components read (the application's app component gives them).
    default com.dalveren.app.infra.utils.AppComponent appComponent() { return null; }

    default com.dalveren.app.infra.utils.Cache2 cache2() { return null; }

    default com.dalveren.app.infra.tracker.tracking.TrackingManager trackingManager() { return null; }

    default com.dalveren.plugins.accountfacade.data.model.UserInfo userInfo() { return null; }

    default com.dalveren.app.infra.storage.data.store.LoginStore loginStore() { return null; }

    default com.dalveren.app.remoteconfig.util.ABTestingConfigManager abTestingConfigManager() { return null; }

    default com.dalveren.app.infra.utils.ui.base.BaseUiHelper uiBaseHelper() { return null; }

    default com.dalveren.inappupdate.store.InAppUpdateStore inAppUpdateStore() { return null; }

    default com.dalveren.addon.permissions.impl.PermissionRequester permissionRequester() { return null; }

    default com.dalveren.app.infra.storage.data.store.IPermissionStore permissionStore() { return null; }
}
