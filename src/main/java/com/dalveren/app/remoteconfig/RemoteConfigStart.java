/*
 * Static start-up entry with a private constructor. init hands the registry a fixed CCMS source,
 * then a fixed A/B environment, and then registers the AB override store in the service router.
 */
package com.dalveren.app.remoteconfig;

import android.app.Application;

import com.dalveren.app.remoteconfig.ccms.CcmsStartSource;

/**
 * The start's CCMS and A/B testing set-up: the factories, so CcmsConfigManager.getInstance() and
 * ABTestingConfigManager.getInstance() build their managers, and the AB test override store.
 */
public final class RemoteConfigStart {
    private RemoteConfigStart() {
    }

    public static void init(Application application) {
        RemoteConfigFactoryRegistry.instance.initCcms(new CcmsStartSource());
        RemoteConfigFactoryRegistry.instance.initAbTesting(new AbTestStartEnvironment());
        // Needed because AbTestStartEnvironment.getStoreManager returns null, so callers find the
        // store manager here.
        com.dalveren.core.servicerouter.ServiceRouter.register(
                com.dalveren.app.remoteconfig.forbiddenzone.IFzAbTestStoreManager.class,
                new com.dalveren.app.remoteconfig.forbiddenzone.FzAbTestStoreManager());
    }
}
