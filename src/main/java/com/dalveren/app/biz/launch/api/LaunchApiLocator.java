/*
 * Static lookups only: locate and getService both forward to get, which asks the service router;
 * the private constructor keeps the class from being instantiated.
 */
package com.dalveren.app.biz.launch.api;

import com.dalveren.core.servicerouter.ServiceRouter;

/**
 * Finds the launch module's services by their interface; null when one is not registered.
 */
public final class LaunchApiLocator {

    private LaunchApiLocator() {
    }

    public static <T> T get(Class<T> clazz) {
        return ServiceRouter.getService(clazz);
    }

    public static <T> T locate(Class<T> clazz) {
        return get(clazz);
    }

    public static <T> T getService(Class<T> clazz) {
        return get(clazz);
    }
}
