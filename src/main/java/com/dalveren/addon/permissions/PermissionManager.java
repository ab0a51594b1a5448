/*
 * Bundles, in public final fields set once by the constructor, what a screen needs for
 * permissions. That is the activity it runs in, the login and permission stores, and the requester
 * that asks the system. The class does no work itself; callers read the fields directly.
 */
package com.dalveren.addon.permissions;

import android.app.Activity;

import com.dalveren.addon.permissions.impl.PermissionRequester;
import com.dalveren.app.infra.storage.data.store.IPermissionStore;
import com.dalveren.app.infra.storage.data.store.LoginStore;

/** A screen's permission manager: its activity, the login and permission stores and the requester. */
public class PermissionManager {
    public final Activity activity;
    public final LoginStore loginStore;
    public final IPermissionStore permissionStore;
    public final PermissionRequester requester;

    public PermissionManager(Activity activity, LoginStore loginStore, IPermissionStore permissionStore,
                             PermissionRequester requester) {
        this.activity = activity;
        this.loginStore = loginStore;
        this.permissionStore = permissionStore;
        this.requester = requester;
    }
}
