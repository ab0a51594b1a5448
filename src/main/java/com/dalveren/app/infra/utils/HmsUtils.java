/*
 * Answers two device checks from static methods: the manufacturer string compared without regard
 * to case, and whether the HMS core package is installed.
 */
package com.dalveren.app.infra.utils;

import android.content.pm.PackageManager;
import android.os.Build;

import com.dalveren.app.infra.appcontext.AppContextHolder;

/** Whether the device is made by Huawei, and whether it has Huawei Mobile Services installed. */
public final class HmsUtils {
    private static final String HMS_CORE_PACKAGE = "com.huawei.hwid";

    private HmsUtils() {
    }

    public static boolean isHuawei() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isHmsAvailable() {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, so reaching
            // the next line means it is installed.
            AppContextHolder.getInstance().getContext().getPackageManager().getPackageInfo(HMS_CORE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
