package com.dalveren.app.infra.storage.data.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.dalveren.app.infra.utils.AppInfoHelper;

/**
 * The device store over the system's values: the device id (Settings.Secure.ANDROID_ID), the
 * build fingerprint, no React Native version (none is known before a bundle loads), and the locale
 * tag kept in preferences.
 */
public final class AppDeviceStore implements DeviceStore {
    private final SharedPreferences prefs;

    public AppDeviceStore(Context context) {
        this.prefs = context.getSharedPreferences("device_store", Context.MODE_PRIVATE);
    }

    @Override
    public String getLocaleTag() {
        return prefs.getString("locale_tag", "");
    }

    @Override
    public void setLocaleTag(String localeTag) {
        prefs.edit().putString("locale_tag", localeTag).apply();
    }

    @Override
    public String getDeviceId() {
        return AppInfoHelper.getDeviceId();
    }

    @Override
    public String getFingerprint() {
        return Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
    }

    @Override
    public String getReactNativeVersion() {
        return "";
    }
}
