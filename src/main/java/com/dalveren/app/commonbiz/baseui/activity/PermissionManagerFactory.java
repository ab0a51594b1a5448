/*
 * Builds a PermissionManager on each call to get() from the module's activity plus one value from
 * each of the login store, permission store and requester providers; the factory keeps no
 * instance, so each call yields a new manager.
 */
package com.dalveren.app.commonbiz.baseui.activity;

import com.dalveren.addon.permissions.PermissionManager;
import com.dalveren.addon.permissions.impl.PermissionRequester;
import com.dalveren.app.infra.storage.data.store.IPermissionStore;
import com.dalveren.app.infra.storage.data.store.LoginStore;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Makes the screen's permission manager from its activity, the login and permission stores and the requester. */
public final class PermissionManagerFactory implements Factory<PermissionManager> {
    /**
     * Source of the activity that the permission manager is tied to.
     */
    private final ActivityModule module;
    private final Provider<? extends LoginStore> loginStore;
    private final Provider<? extends IPermissionStore> permissionStore;
    private final Provider<? extends PermissionRequester> requester;

    public PermissionManagerFactory(ActivityModule module, Provider<? extends LoginStore> loginStore, Provider<? extends IPermissionStore> permissionStore, Provider<? extends PermissionRequester> requester) {
        this.module = module;
        this.loginStore = loginStore;
        this.permissionStore = permissionStore;
        this.requester = requester;
    }

    @Override
    public PermissionManager get() {
        return new PermissionManager(module.getActivity(), loginStore.get(), permissionStore.get(), requester.get());
    }
}
