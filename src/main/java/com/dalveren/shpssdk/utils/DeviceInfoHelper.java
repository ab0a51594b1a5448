package com.dalveren.shpssdk.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The device and process facts the security SDK reads. */
public final class DeviceInfoHelper {
    /** The app's manifest meta-data that gives the SDK's status code (0 when absent). */
    public static final String STATUS_META_DATA = "com.dalveren.shpssdk.status";

    private DeviceInfoHelper() {
    }

    public static <T> List<T> arrayToList(T[] items) {
        return items == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(items));
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /** The app's first install time in milliseconds, as text; "" when it cannot be read. */
    public static String getAppInstallTime(Context context) {
        try {
            return String.valueOf(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).firstInstallTime);
        } catch (Throwable e) {
            return "";
        }
    }

    public static int getMetaDataFlag() {
        Context context = RiskTokenManager.getInstance().getContext();
        if (context == null) {
            return 0;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? 0 : metaData.getInt(STATUS_META_DATA, 0);
        } catch (Throwable e) {
            return 0;
        }
    }

    public static String getProcessName(Context context) {
        return Application.getProcessName();
    }

    public static boolean isMainProcess(Context context) {
        return context != null && context.getPackageName().equals(getProcessName(context));
    }

    /** Detection runs only in the app's main process. */
    public static boolean isProcessValid() {
        return isMainProcess(RiskTokenManager.getInstance().getContext());
    }
}
