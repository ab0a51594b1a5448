/*
 * Gives callers one process-wide flag, enabled, which LuBanMgr.initSDK sets to true. isEnabled,
 * isActive and shouldReport return it, and isApmDisabled and isLogDisabled return its negation.
 * Until initSDK runs, all five answer as if APM were off.
 */
package com.dalveren.app.apm;

import android.app.ActivityManager;
import android.content.Context;

import com.dalveren.app.infra.appcontext.AppContextHolder;

/**
 * APM switches read by callers before they monitor, log or report.
 */
public final class ApmUtil {

    /** Set when the APM SDK is switched on for this process. */
    public static volatile boolean enabled = false;

    private ApmUtil() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isActive() {
        return enabled;
    }

    public static boolean isApmDisabled() {
        return !enabled;
    }

    public static boolean isLogDisabled() {
        return !enabled;
    }

    public static boolean shouldReport() {
        return enabled;
    }

    /** A device the system marks as low on RAM counts as low end. */
    public static boolean isLowEndDevice() {
        // With no app context or no ActivityManager, the device is treated as not low end.
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isLowRamDevice();
    }
}
