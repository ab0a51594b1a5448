/*
 * Static readers of install and device facts. Each call asks AppContextHolder for the context
 * afresh, so the holder must hold one before any call. Package reads that fail give empty or zero
 * values instead of throwing.
 */
package com.dalveren.app.infra.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.dalveren.app.infra.appcontext.AppContextHolder;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.UUID;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * App identity values read from the installed package: package name, build number, install time,
 * device id, a session id made once per process, and an MD5 hex hash helper.
 */
public final class AppInfoHelper {

    /**
     * Made when the class loads, so it stays the same for the whole process and differs in each
     * new process.
     */
    private static final String SESSION_ID = UUID.randomUUID().toString();

    /** The display density of the device. */
    public static final Lazy<Float> floatMetric = LazyKt.lazy(
            () -> context().getResources().getDisplayMetrics().density);

    private AppInfoHelper() {
    }

    private static Context context() {
        return AppContextHolder.getInstance().getContext();
    }

    private static PackageInfo packageInfo() {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getPackageName() {
        return context().getPackageName();
    }

    public static String getSessionId() {
        return SESSION_ID;
    }

    public static String getBuildNumber() {
        PackageInfo info = packageInfo();
        // A version code of 1234 gives "1234"; an unreadable package gives "".
        return info == null ? "" : String.valueOf(info.getLongVersionCode());
    }

    public static long getInstallTime() {
        PackageInfo info = packageInfo();
        // Milliseconds since the epoch of the first install, or 0 when the package cannot be read.
        return info == null ? 0L : info.firstInstallTime;
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String hash(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            // %032x keeps leading zero nibbles. Without the padding, a digest starting with 0x0a
            // would print only 31 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Any failure, including a null str, gives "".
            return "";
        }
    }
}
