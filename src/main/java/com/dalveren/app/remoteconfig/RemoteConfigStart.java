package com.dalveren.app.remoteconfig;

import android.app.Application;

import com.dalveren.app.infra.storage.data.store.AppDeviceStore;
import com.dalveren.app.infra.storage.data.store.DeviceStore;
import com.dalveren.app.remoteconfig.ccms.CcmsStartSource;
import com.dalveren.core.servicerouter.ServiceRouter;

/**
 * The start's CCMS and A/B testing set-up: the device store the CCMS client identifies the device
 * with (unless one is registered) and the factories, so CcmsConfigManager.getInstance() and
 * ABTestingConfigManager.getInstance() build their managers.
 */
public final class RemoteConfigStart {
    private RemoteConfigStart() {
    }

    public static void init(Application application) {
        ServiceRouter.getService(DeviceStore.class, () -> new AppDeviceStore(application));
        RemoteConfigFactoryRegistry.instance.initCcms(new CcmsStartSource());
        RemoteConfigFactoryRegistry.instance.initAbTesting(new AbTestStartEnvironment());
    }
}
