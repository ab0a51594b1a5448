/*
 * Reads build, installer and system-property facts. Each method catches its own failures and
 * returns an empty string, null or the caller's default instead.
 */
package com.dalveren.app.infra.utils;

import android.content.Context;
import android.content.pm.InstallSourceInfo;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * Device facts: build summary, install source and system properties.
 */
public final class DeviceUtils {

    private static final DeviceUtils INSTANCE = new DeviceUtils();

    private DeviceUtils() {
    }

    public static DeviceUtils getInstance() {
        return INSTANCE;
    }

    /** Fingerprint-style summary of the OS build. */
    public String getBuildInfo() {
        return Build.DISPLAY + " " + Build.FINGERPRINT;
    }

    /** The distribution channel, the installer's package name; "" when unknown. */
    public String getChannel() {
        try {
            Context context = com.dalveren.app.infra.appcontext.AppContextHolder.getInstance().getContext();
            // A build installed without a store, such as over adb, has no installer and reads as
            // "".
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            return installer == null ? "" : installer;
        } catch (Exception e) {
            return "";
        }
    }

    /** Null when the source cannot be read. */
    public static InstallSourceInfo getInstallSourceInfo(Context context) {
        try {
            // Throws when the package is unknown; that and any other failure give null.
            return context.getPackageManager().getInstallSourceInfo(context.getPackageName());
        } catch (Exception e) {
            return null;
        }
    }

    /** Reads android.os.SystemProperties; the default when it is missing or unreadable. */
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            // The class is hidden from the SDK, so reflection reaches it, and a missing class or
            // method falls to the catch and returns the default.
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class, String.class);
            // The method is static, hence the null receiver, and SystemProperties itself returns
            // defaultValue for an unset key.
            return (String) get.invoke(null, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
