/*
 * Supplies UserUtilsImpl for dependency injection: it keeps three providers and, on each get,
 * takes one value from each and builds a new instance, so this class caches nothing.
 */
package com.dalveren.app.biz.user.util;

import android.app.Application;

import com.dalveren.app.infra.storage.data.store.DeviceStore;
import com.dalveren.libdeviceinfo.DeviceInfo;

import javax.inject.Provider;

/** Makes a new UserUtilsImpl from its three providers on each get. */
public final class UserUtilsImpl_Factory implements Provider<UserUtilsImpl> {
    private final Provider<DeviceStore> deviceStoreProvider;
    private final Provider<DeviceInfo> deviceInfoProvider;
    private final Provider<Application> applicationProvider;

    public UserUtilsImpl_Factory(Provider<DeviceStore> deviceStoreProvider,
            Provider<DeviceInfo> deviceInfoProvider, Provider<Application> applicationProvider) {
        this.deviceStoreProvider = deviceStoreProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public UserUtilsImpl get() {
        // Providers are asked in constructor-argument order: store, info, application. Whether a
        // provider returns the same object every time is up to that provider.
        return new UserUtilsImpl(deviceStoreProvider.get(), deviceInfoProvider.get(), applicationProvider.get());
    }
}
