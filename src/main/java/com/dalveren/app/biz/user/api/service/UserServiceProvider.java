package com.dalveren.app.biz.user.api.service;

import com.dalveren.core.servicerouter.ServiceRouter;

import java.util.Collections;

/**
 * Looks up the user module's service; null when the user module has not registered one.
 */
public final class UserServiceProvider {

    private UserServiceProvider() {
    }

    public static UserService getOrNull() {
        return ServiceRouter.getService(UserService.class);
    }

    /**
     * The user module's notification processors; when the user module has registered none, a
     * provider of no processors.
     */
    public static UserNotifyProcessorProvider getUserNotifyProcessorProvider() {
        UserNotifyProcessorProvider provider = ServiceRouter.getService(UserNotifyProcessorProvider.class);
        return provider != null ? provider : Collections::emptyMap;
    }
}
