/*
 * Builds an InAppUpdateManager for a screen: each get() reads the activity, the update store and
 * the UI helper from their providers and makes a new manager, so every call gives a separate
 * instance.
 */
package com.dalveren.app.commonbiz.baseui.activity;

import android.app.Activity;
import com.dalveren.app.commonbiz.baseui.inappupdate.impl.InAppUpdateManager;
import com.dalveren.app.infra.utils.ui.base.BaseUiHelper;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Makes the screen's in-app update manager from its activity, the update store and the UI helper. */
public final class InAppUpdateManagerFactory implements Factory<InAppUpdateManager> {
    private final ActivityModule module;
    /**
     * Supplies the activity passed to the manager on each get().
     */
    private final Provider<Activity> activity;
    private final Provider<? extends InAppUpdateStore> store;
    private final Provider<? extends BaseUiHelper> uiHelper;

    public InAppUpdateManagerFactory(ActivityModule module, Provider<Activity> activity, Provider<? extends InAppUpdateStore> store, Provider<? extends BaseUiHelper> uiHelper) {
        this.module = module;
        this.activity = activity;
        this.store = store;
        this.uiHelper = uiHelper;
    }

    @Override
    public InAppUpdateManager get() {
        // The activity is read from the activity provider, not from module.getActivity().
        return new InAppUpdateManager(activity.get(), store.get(), uiHelper.get());
    }
}
