/*
 * Registers the home module's implementations in the ServiceRouter in one call at application
 * start, and installs the launch lifecycle callback. The AppFeatureConfig it registers is an
 * anonymous adapter that asks HomepageFeatureToggleManager at call time, so toggle values are read
 * live rather than captured at registration. The intent launcher and the homepage service are
 * plain instances built here. Anything that looks these services up through the router finds them
 * only after register has run.
 */
package com.dalveren.app.biz.home;

import com.dalveren.app.biz.home.ui.home.native_home.experiment.HomepageFeatureToggleManager;
import com.dalveren.app.commonbiz.baseutils.base.utils.definitions.AppFeatureConfig;

import android.app.Application;

import com.dalveren.app.biz.home.api.HomeServiceImpl;
import com.dalveren.app.biz.home.api.HomepageService;
import com.dalveren.app.biz.home.intentlauncher.ShopeeHomeIntentLauncher;
import com.dalveren.app.biz.home.ui.home.native_home.monitor.LaunchLifeCallback;
import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.commonbase.intentlauncher.IntentLauncher;
import com.dalveren.core.servicerouter.ServiceRouter;

/** The home part's services that the application's start puts in the ServiceRouter. */
public final class HomeServices {

    /**
     * Private so the class only serves as a holder for register.
     */
    private HomeServices() {
    }

    public static void register() {
        // The launcher of home screen intents, which callers take from the router when the
        // homepage service gives none.
        ServiceRouter.register(IntentLauncher.class, new ShopeeHomeIntentLauncher());
        // The homepage service, which the app's callers take through HomepageServiceProvider.
        ServiceRouter.register(HomepageService.class, new HomeServiceImpl());
        // The app's feature switches that the launch toggles read: the home feature toggles'.
        ServiceRouter.register(AppFeatureConfig.class, new AppFeatureConfig() {
            // Each override delegates on every call, so a toggle change in
            // HomepageFeatureToggleManager shows without registering again.
            @Override public boolean isLaunchKitStartupEnabled() { return HomepageFeatureToggleManager.INSTANCE.isLaunchKitStartupEnabled(); }
            @Override public boolean isHomepagePreloadImage() { return HomepageFeatureToggleManager.INSTANCE.isHomepagePreloadImage(); }
            @Override public boolean isPreloadMultiThreadDecode() { return HomepageFeatureToggleManager.INSTANCE.isPreloadMultiThreadDecode(); }
            @Override public boolean isAppDynamicTranslationEnabled() { return HomepageFeatureToggleManager.INSTANCE.isAppDynamicTranslationEnabled(); }
        });
        // The launch monitor, which ends launch tracking when the first screen is not the home one.
        if (AppContextHolder.getInstance().getContext().getApplicationContext() instanceof Application) {
            // Set only when the application context is an Application, since
            // registerActivityLifecycleCallbacks exists only there; otherwise instance keeps
            // whatever value it had.
            LaunchLifeCallback.instance = new LaunchLifeCallback();
            ((Application) AppContextHolder.getInstance().getContext().getApplicationContext())
                    .registerActivityLifecycleCallbacks(LaunchLifeCallback.instance);
        }
    }
}
