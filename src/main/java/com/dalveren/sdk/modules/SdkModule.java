/*
 * A plain holder of the host's services, filled field by field; nothing here checks or copies
 * them.
 */
package com.dalveren.sdk.modules;

import com.dalveren.sdk.modules.app.abtesting.AbTestService;
import com.dalveren.sdk.modules.app.application.AppModuleHolder;
import com.dalveren.sdk.modules.app.application.ApplicationModule;
import com.dalveren.sdk.modules.app.datastore.DataStore;
import com.dalveren.sdk.modules.app.featuretoggle.FeatureToggleService;
import com.dalveren.sdk.modules.app.userinfo.UserInfoProvider;
import com.dalveren.sdk.modules.ui.navigator.NavigatorModule;

/**
 * The modules the host app gives the SDK (its registry of services). Each may be null when the
 * host has none; readers check before use.
 */
public class SdkModule {

    /** The host app's options, by option id. */
    public interface AppOptions {
        Object getValue(int id);
    }

    public NavigatorModule navigator;
    public AppOptions appOptions;
    /**
     * Copied by init into the SDK entry's featureToggleService when not null.
     */
    public FeatureToggleService featureToggle;
    public AbTestService abTest;
    /** The application module; {@link #applicationModule} names the same module. */
    public AppModuleHolder application;
    public ApplicationModule applicationModule;
    public UserInfoProvider userInfo;
    /**
     * A DataStore here becomes the SDK entry's appDataStore at init only when it is also an
     * AppDataStore.
     */
    public DataStore dataStore;

    /** Sets the application module under both of its names. */
    public void setApplication(AppModuleHolder module) {
        // AppModuleHolder extends ApplicationModule, so the same object fits both fields;
        // assigning either field directly lets them differ.
        application = module;
        applicationModule = module;
    }

    /** The host's tracker. */
    public com.dalveren.sdk.modules.app.tracker.TrackerModule tracker;
}
