/*
 * The router keeps no state. createProvider builds a new ContextPermissionProvider on every call,
 * holding only the given context. Two calls with the same context therefore return two distinct
 * providers.
 */
package com.dalveren.addon.permissions.impl;

import android.content.Context;

import com.dalveren.addon.permissions.AppPermissionProvider;
import com.dalveren.addon.permissions.PermissionRouter;

/**
 * The permissions addon's router, put in the ServiceRouter at the application's start: each
 * context gets its own permission provider.
 */
public final class PermissionRouterImpl implements PermissionRouter {
    @Override
    public AppPermissionProvider createProvider(Context context) {
        return new ContextPermissionProvider(context);
    }

    /** The permission provider of one context. */
    public static final class ContextPermissionProvider implements AppPermissionProvider {
        /**
         * Public and final: set once in the constructor and read directly.
         */
        public final Context context;

        public ContextPermissionProvider(Context context) {
            this.context = context;
        }
    }
}
