package com.dalveren.inappcall.sdk;

import com.dalveren.commonbase.ImageLoaderService;
import com.dalveren.plugins.callinterface.host.ActivityHost;
import com.dalveren.plugins.callinterface.host.HostComponents;
import com.dalveren.plugins.callinterface.host.HostSession;
import com.dalveren.plugins.callinterface.host.HostSettings;
import com.dalveren.plugins.callinterface.host.NotificationActions;

/**
 * Each getter returns the same field instance on every call, except getHostSettings, which builds
 * a new object each time. Field-to-interface pairings do not follow the field names, so check the
 * return type before swapping one.
 */
public final class HostComponent implements HostComponents {
    public final ActivityHolder activityHolder = new ActivityHolder();
    public final CallStore callStore = new CallStore();
    public final CallController callController = new CallController();
    public final CallRouter callRouter = new CallRouter();
    public final CallTracker callTracker = new CallTracker();
    public final CallNotifier callNotifier = new CallNotifier();
    public final CallSettings callSettings = new CallSettings();
    public final CallPermissions callPermissions = new CallPermissions();
    public final CallListener callListener = new CallListener();
    public final NoOpHostListener callEvents = new NoOpHostListener();
    public final CallMetrics callMetrics = new CallMetrics();
    public final CallLogger callLogger = new CallLogger();
    public final ImageLoaderServiceImpl imageLoaderService = new ImageLoaderServiceImpl();

    @Override
    public ImageLoaderService getCommonBase() {
        return imageLoaderService;
    }

    @Override
    public com.dalveren.plugins.callinterface.host.HostDelegate getHostDelegate() {
        return callController;
    }

    @Override
    public com.dalveren.plugins.callinterface.host.HostStore getHostStore() {
        return callRouter;
    }

    @Override
    public NotificationActions getHostRouter() {
        return callEvents;
    }

    @Override
    public com.dalveren.plugins.callinterface.host.HostCache getHostCache() {
        return callNotifier;
    }

    @Override
    public com.dalveren.plugins.callinterface.host.HostTracker getHostTracker() {
        return callListener;
    }

    @Override
    public HostSettings getHostSettings() {
        // A fresh CallHostSettings is created per call; callers must not rely on identity or on
        // state kept between calls.
        return new CallHostSettings();
    }

    @Override
    public com.dalveren.plugins.callinterface.host.HostNotifier getHostNotifier() {
        return callSettings;
    }

    @Override
    public com.dalveren.plugins.callinterface.host.HostChannel getHostChannel() {
        return callStore;
    }

    @Override
    public HostSession getHostSession() {
        return callLogger;
    }

    @Override
    public com.dalveren.plugins.callinterface.host.HostProfile getHostProfile() {
        return callMetrics;
    }

    @Override
    public com.dalveren.plugins.callinterface.host.HostMedia getHostMedia() {
        return callTracker;
    }

    @Override
    public ActivityHost getHostAds() {
        return activityHolder;
    }

    @Override
    public com.dalveren.plugins.callinterface.host.HostLinks getHostLinks() {
        return callPermissions;
    }
}
