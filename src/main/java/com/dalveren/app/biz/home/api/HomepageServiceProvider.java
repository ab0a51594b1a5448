/*
 * Static accessor for HomepageService that queries the ServiceRouter on every call rather than
 * caching the instance.
 */
package com.dalveren.app.biz.home.api;

import com.dalveren.core.servicerouter.ServiceRouter;

/**
 * Looks up the homepage service; null when the homepage module has not registered one.
 */
public final class HomepageServiceProvider {

    private HomepageServiceProvider() {
    }

    public static HomepageService get() {
        return ServiceRouter.getService(HomepageService.class);
    }
}
