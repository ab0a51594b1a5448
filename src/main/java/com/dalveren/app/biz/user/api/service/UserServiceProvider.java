package com.dalveren.app.biz.user.api.service;

import com.dalveren.core.servicerouter.ServiceRouter;

/**
 * Looks up the user module's service; null when the user module has not registered one.
 */
public final class UserServiceProvider {

    private UserServiceProvider() {
    }

    public static UserService getOrNull() {
        return ServiceRouter.getService(UserService.class);
    }
}
