package com.dalveren.app.container.rn.react.dagger2;

import com.facebook.react.ReactInstanceManager;
import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.track.Reporter;
import com.ixtefen.reactpush.util.DownloadStatsReporter;
import com.ixtefen.reactpush.util.Logger2;
import com.ixtefen.reactpush.v0.BundleCleaner;
import com.ixtefen.reactpush.v0.BundleLoadManager;
import com.ixtefen.reactpush.v1.load.ReactPushBundleLoader;
import com.ixtefen.reactpush.v4.download.BundleDownloadManager;
import com.dalveren.app.commonbiz.baseutils.common.user.UserDependency;
import com.dalveren.app.commonbiz.baseui.ui.common.LoginUi;
import com.dalveren.app.container.rn.react.ReactApplication;
import com.dalveren.app.container.rn.react.config.ReactConfigHolder;
import com.dalveren.navigator.routing.RoutingObserver;

/**
 * Component surface for the React Native container. It extends both dependency interfaces, so
 * callers can reach parent and user objects from one graph.
 */
public interface ReactAppComponent extends UserDependency, ReactParentComponent {

    BundleStore provideReactStore();

    ReactPushBundleLoader provideReactPush();

    Reporter provideTrack();

    DownloadStatsReporter provideSyncUtil();

    LoginUi provideLoginUi();

    ReactApplication provideRnSetting();

    /**
     * In DaggerReactAppComponent this returns a cached installer. It is the same instance on every
     * call for one component.
     */
    BundleLoadManager provideDownloadE();

    ReactConfigHolder provideReactConfig();

    /**
     * In DaggerReactAppComponent this returns the cached DownloadTask built by
     * DownloadTaskFactory.
     */
    BundleDownloadManager provideDownloadF();

    BundleCleaner provideDownloadQ();

    ReactInstanceManager provideReactInstanceManager();

    /** The bundle library's logger. */
    Logger2 provideReactUtil();

    RoutingObserver routingObserver();

}
