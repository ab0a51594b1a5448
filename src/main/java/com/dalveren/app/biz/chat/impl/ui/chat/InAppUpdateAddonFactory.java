package com.dalveren.app.biz.chat.impl.ui.chat;

import com.dalveren.app.commonbiz.baseui.activity.ActivityModule;
import com.dalveren.app.commonbiz.baseui.inappupdate.addon.InAppUpdateAddon;
import com.dalveren.app.commonbiz.baseui.inappupdate.impl.InAppUpdateManager;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Makes a screen's in-app update addon from the screen's update manager and the update store.
 * Each get() makes a new addon from the providers' current values; scoping is the caller's.
 */
public final class InAppUpdateAddonFactory implements Factory<InAppUpdateAddon> {
    public final ActivityModule activityModule;
    public final Provider<InAppUpdateManager> inAppUpdateManagerProvider;
    public final Provider<InAppUpdateStore> inAppUpdateStoreProvider;

    public InAppUpdateAddonFactory(ActivityModule activityModule,
            Provider<InAppUpdateManager> inAppUpdateManagerProvider,
            Provider<InAppUpdateStore> inAppUpdateStoreProvider) {
        this.activityModule = activityModule;
        this.inAppUpdateManagerProvider = inAppUpdateManagerProvider;
        this.inAppUpdateStoreProvider = inAppUpdateStoreProvider;
    }

    public static InAppUpdateAddonFactory create(ActivityModule activityModule,
            Provider<InAppUpdateManager> inAppUpdateManagerProvider,
            Provider<InAppUpdateStore> inAppUpdateStoreProvider) {
        return new InAppUpdateAddonFactory(activityModule, inAppUpdateManagerProvider, inAppUpdateStoreProvider);
    }

    @Override
    public InAppUpdateAddon get() {
        return new InAppUpdateAddon(inAppUpdateManagerProvider.get(), inAppUpdateStoreProvider.get());
    }
}
