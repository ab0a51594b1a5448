package com.dalveren.app.container.rn.decouple;

import com.dalveren.app.container.decouple.ContainerDecouple;

import org.jetbrains.annotations.NotNull;

/**
 * Single entry point through which the container reaches every host bridge; each getter is
 * declared non-null, so callers do not null-check.
 */
public interface RNDependencyProvider {
    @NotNull
    RNDataBridge getDataBridge();

    @NotNull
    SessionBridge getSessionBridge();

    @NotNull
    RouterBridge getRouterBridge();

    @NotNull
    ActivityBridge getActivityBridge();

    @NotNull
    PageBridge getPageBridge();

    @NotNull
    WebBridge getWebBridge();

    @NotNull
    GlobalBridge getGlobalBridge();

    @NotNull
    LoaderBridge getLoaderBridge();

    @NotNull
    PerfBridge getPerfBridge();

    @NotNull
    UtilBridge getUtilBridge();

    @NotNull
    ConfigBridge getConfigBridge();

    @NotNull
    EventBridge getEventBridge();

    @NotNull
    NetworkBridge getNetworkBridge();

    @NotNull
    RNLauncher launch();

    @NotNull
    RNHostEnvironment getHostEnvironment();

    @NotNull
    RNStatusBridge getStatusBridge();

    @NotNull
    UpdateBridge getUpdateBridge();

    @NotNull
    ContainerDecouple getContainerDecouple();

    @NotNull
    RNFeatureFlags getFeatureFlags();

    @NotNull
    RNPageLauncher getPageLauncher();

    @NotNull
    LogBridge getLogBridge();

    @NotNull
    RNHomeBridge getHomeBridge();

    @NotNull
    TrackBridge getTrackBridge();
}
