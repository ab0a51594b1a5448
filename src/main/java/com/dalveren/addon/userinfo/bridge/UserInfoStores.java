/*
 * Single lookup point the user info modules call on every request instead of caching a store, so a
 * store registered later is still found.
 */
package com.dalveren.addon.userinfo.bridge;

import com.dalveren.addon.userinfo.UserInfoStore;
import com.dalveren.core.servicerouter.ServiceRouter;

/**
 * The UserInfoStore the user part registers with the ServiceRouter; null while none is.
 */
public final class UserInfoStores {
    /**
     * Static helper only, never instantiated.
     */
    private UserInfoStores() {
    }

    public static UserInfoStore get() {
        return ServiceRouter.get(UserInfoStore.class);
    }
}
