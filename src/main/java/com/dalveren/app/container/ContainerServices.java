/*
 * Wiring in two phases: register() fills the service router, and the start methods later pull from
 * it, so register must run first. startReactHost and startWebOfflineCache both look up services
 * that register put there.
 */
package com.dalveren.app.container;

import com.dalveren.app.container.rn.api.ReactRouterService;
import com.dalveren.app.container.rn.react.service.RNRouterServiceImpl;
import com.dalveren.app.container.rn.api.ProductDetailBridge;
import com.dalveren.app.container.rn.api.RNInitService;
import com.dalveren.app.container.rn.api.RNLoginRedirectService;
import com.dalveren.app.container.rn.api.RnConfigService;
import com.dalveren.app.container.rn.impl.RNInitServiceImpl;
import com.dalveren.app.container.rn.impl.RNLoginRedirectServiceImpl;
import com.dalveren.app.container.rn.impl.RNPerfServiceImpl;
import com.dalveren.app.container.rn.impl.RnConfigServiceImpl;
import com.dalveren.app.container.rn.react.ContainerReactPackages;
import com.dalveren.app.container.rn.react.ReactApplication;
import com.dalveren.app.container.rn.react.modules.app.bundle.ForegroundSyncListener;
import com.dalveren.app.infra.utils.application.lifecycle.AppLifecycleObserver;
import com.dalveren.app.container.web.api.WebPageService;
import com.dalveren.app.container.web.impl.WebPageServiceImpl;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.app.container.rn.sdk.modules.RNSdkModule;
import com.dalveren.sdk.ShopeeSdk;

/**
 * Registers the container's services in the service router; called once from the application's
 * start.
 */
public final class ContainerServices {

    private ContainerServices() {
    }

    public static void register() {
        // The web service is the only freshly built instance; the others are shared singletons.
        ServiceRouter.register(WebPageService.class, new WebPageServiceImpl());
        ServiceRouter.register(RNLoginRedirectService.class, RNLoginRedirectServiceImpl.INSTANCE);
        ServiceRouter.register(RnConfigService.class, RnConfigServiceImpl.INSTANCE);
        // The package provider is set before RNInitService is published, so no caller can obtain
        // the service without one.
        RNInitServiceImpl.INSTANCE.setReactPackageProvider(ContainerReactPackages.INSTANCE);
        ServiceRouter.register(RNInitService.class, RNInitServiceImpl.INSTANCE);
        // ProductDetailBridge is served by the perf service object, not by a class of its own.
        ServiceRouter.register(ProductDetailBridge.class, RNPerfServiceImpl.INSTANCE);
        ServiceRouter.register(ReactRouterService.class, RNRouterServiceImpl.INSTANCE);
    }

    /**
     * Creates the React Native host, which fills the bundle library (logger, config, trackers,
     * tracers) and sets React Native's switches; called at the end of the application's start,
     * once the services it reads are registered.
     */
    public static void startReactHost() {
        // The return value is dropped; only the host creation this call triggers matters.
        ReactApplication.getInstance();
        // Native screens that show a React view (the drawer) get its handle from the host.
        ShopeeSdk.getInstance().reactModule = new RNSdkModule();
        // The foreground bundle sync follows the app's foreground changes.
        AppLifecycleObserver lifecycle = ServiceRouter.getService(AppLifecycleObserver.class);
        // The lifecycle observer may be missing from the router. In that case no foreground sync
        // listener is added and nothing fails.
        if (lifecycle != null) {
            lifecycle.addCallback(new ForegroundSyncListener());
        }
    }

    /** Starts the web offline cache's refresh loop; called at the end of the application's start. */
    public static void startWebOfflineCache() {
        // There is no null check here, unlike startReactHost. This relies on register() having put
        // the web service in the router first.
        ServiceRouter.get(WebPageService.class).startCheckOfflineCache();
    }
}
