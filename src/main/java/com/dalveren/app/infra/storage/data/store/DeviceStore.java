/*
 * Declares reads of the device values and the one write, of the locale tag.
 */
package com.dalveren.app.infra.storage.data.store;

/**
 * Device-wide values kept across users: locale, device id, fingerprint, RN version.
 */
public interface DeviceStore {

    String getLocaleTag();

    void setLocaleTag(String localeTag);

    String getDeviceId();

    String getFingerprint();

    String getReactNativeVersion();
}
