package com.dalveren.plugins.callinterface.host;

import com.dalveren.commonbase.ImageLoaderService;

import org.jetbrains.annotations.NotNull;

public interface HostComponents {
    @NotNull
    HostTracker getHostTracker();

    @NotNull
    HostProfile getHostProfile();

    @NotNull
    HostLinks getHostLinks();

    /**
     * Returns the notification and call action handler.
     */
    @NotNull
    NotificationActions getHostRouter();

    @NotNull
    HostStore getHostStore();

    @NotNull
    HostCache getHostCache();

    @NotNull
    ActivityHost getActivityHost();

    @NotNull
    HostNotifier getHostNotifier();

    @NotNull
    HostSession getHostSession();

    @NotNull
    HostMedia getHostMedia();

    @NotNull
    HostChannel getHostChannel();

    @NotNull
    HostSettings getHostSettings();

    /**
     * Returns the image loader service from the common base.
     */
    @NotNull
    ImageLoaderService getCommonBase();

    @NotNull
    HostDelegate getHostDelegate();
}
