/*
 * Contract for the device id, app version and OS version, plus a process-wide instance kept in
 * Holder. setInstance stores it, and getInstance and get both return it; it is null until set.
 */
package com.dalveren.app.infra.utils;

/**
 * Device and app version values, registered once by the infra component provider.
 */
public interface AppInfoProvider {

    String getDeviceId();

    String getAppVersion();

    String getOsVersion();

    static AppInfoProvider getInstance() {
        return Holder.instance;
    }

    static AppInfoProvider get() {
        return Holder.instance;
    }

    static void setInstance(AppInfoProvider provider) {
        Holder.instance = provider;
    }

    final class Holder {
        static volatile AppInfoProvider instance;

        private Holder() {
        }
    }
}
