/*
 * Reads device values from one key-value store, each with a fallback when its key holds nothing:
 * the current locale, AppInfoHelper's device id, or the build fingerprint.
 */
package com.dalveren.app.infra.storage.data.store;

import android.os.Build;

import com.dalveren.app.infra.utils.AppInfoHelper;
import com.dalveren.core.datastore.DataStoreKey;
import com.dalveren.core.datastore.KeyValueStore;

import java.util.Locale;

/**
 * Device-wide values kept across users in the "device_config" launch data store; it is built
 * beside the shared login store.
 */
public class DeviceDataStore implements DeviceStore {

    public final KeyValueStore dataStore;

    public final LoginStoreDataStore loginStore;

    public DeviceDataStore(KeyValueStore dataStore, LoginStoreDataStore loginStore) {
        this.dataStore = dataStore;
        this.loginStore = loginStore;
    }

    /** The chosen locale, or the device default when none was chosen. */
    @Override
    public String getLocaleTag() {
        return dataStore.getString("locale_tag", Locale.getDefault().toLanguageTag());
    }

    @Override
    public void setLocaleTag(String localeTag) {
        // Hands the tag to the store under "locale_tag", the key that getLocaleTag reads.
        dataStore.registerListener("locale_tag", new DataStoreKey<>(localeTag));
    }

    @Override
    public String getDeviceId() {
        // The fallback is computed on every call, even when a device id is stored, because Java
        // evaluates the argument before the call.
        return dataStore.getString("device_id", AppInfoHelper.getDeviceId());
    }

    @Override
    public String getFingerprint() {
        // A null fingerprint falls back to an empty string.
        return dataStore.getString("device_fingerprint", Build.FINGERPRINT == null ? "" : Build.FINGERPRINT);
    }

    @Override
    public String getReactNativeVersion() {
        // Uses the store's read without a default, so an absent key gives whatever that read
        // returns.
        return dataStore.getString("react_native_version");
    }
}
