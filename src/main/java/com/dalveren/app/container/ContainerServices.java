package com.dalveren.app.container;

import com.dalveren.app.container.web.api.WebPageService;
import com.dalveren.app.container.web.impl.WebPageServiceImpl;
import com.dalveren.core.servicerouter.ServiceRouter;

/**
 * Registers the container's services in the service router; called once from the application's
 * start.
 */
public final class ContainerServices {

    private ContainerServices() {
    }

    public static void register() {
        ServiceRouter.register(WebPageService.class, new WebPageServiceImpl());
    }
}
