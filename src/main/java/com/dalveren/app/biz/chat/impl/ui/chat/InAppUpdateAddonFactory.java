/*
 * A Dagger factory for the chat screen's InAppUpdateAddon. create wraps the module and two
 * providers, and get asks the providers for an update manager and a store and passes both to the
 * addon.
 */
package com.dalveren.app.biz.chat.impl.ui.chat;

import com.dalveren.app.commonbiz.baseui.activity.ActivityModule;
import com.dalveren.app.commonbiz.baseui.inappupdate.addon.InAppUpdateAddon;
import com.dalveren.app.commonbiz.baseui.inappupdate.impl.InAppUpdateManager;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Makes the screen's in-app update addon over its update manager and the update store. */
public final class InAppUpdateAddonFactory implements Factory<InAppUpdateAddon> {
    private final ActivityModule module;
    private final Provider<InAppUpdateManager> manager;
    /**
     * The wildcard type lets a provider of any subtype of InAppUpdateStore be passed in.
     */
    private final Provider<? extends InAppUpdateStore> store;

    public InAppUpdateAddonFactory(ActivityModule module, Provider<InAppUpdateManager> manager, Provider<? extends InAppUpdateStore> store) {
        this.module = module;
        this.manager = manager;
        this.store = store;
    }

    @Override
    public InAppUpdateAddon get() {
        // The providers are asked on each get, so whether two addons share a manager or a store
        // depends on how those providers are scoped.
        return new InAppUpdateAddon(manager.get(), store.get());
    }

    public static InAppUpdateAddonFactory create(ActivityModule module, Provider<InAppUpdateManager> manager,
                                                 Provider<? extends InAppUpdateStore> store) {
        return new InAppUpdateAddonFactory(module, manager, store);
    }
}
