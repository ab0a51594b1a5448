/*
 * Static lookup of HomepagePreloadService in the ServiceRouter; every caller must handle a null
 * result.
 */
package com.dalveren.app.biz.home.api;

import com.dalveren.core.servicerouter.ServiceRouter;

/**
 * Looks up the homepage preload service; null when none is registered.
 */
public final class HomepagePreloadServiceProvider {

    private HomepagePreloadServiceProvider() {
    }

    public static HomepagePreloadService get() {
        // Each call asks the router again, so a later registration is seen.
        return ServiceRouter.getService(HomepagePreloadService.class);
    }
}
