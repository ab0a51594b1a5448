package com.dalveren.app.remoteconfig;

import android.app.Application;

import com.dalveren.app.remoteconfig.ccms.CcmsStartSource;

/**
 * The start's CCMS and A/B testing set-up: the factories, so CcmsConfigManager.getInstance() and
 * ABTestingConfigManager.getInstance() build their managers.
 */
public final class RemoteConfigStart {
    private RemoteConfigStart() {
    }

    public static void init(Application application) {
        RemoteConfigFactoryRegistry.instance.initCcms(new CcmsStartSource());
        RemoteConfigFactoryRegistry.instance.initAbTesting(new AbTestStartEnvironment());
    }
}
