// Stand-in: the IV SDK's context set-up (not in the tree, not served): keeps the app's name and
// version for the SDK's reports.
package com.dalveren.iv.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class ContextInitializer {
    public static String appName = "";
    public static String appVersion = "";

    private ContextInitializer() {
    }

    public static void init(Context context) {
        appName = context.getPackageName();
        try {
            appVersion = String.valueOf(context.getPackageManager().getPackageInfo(appName, 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = "";
        }
    }
}
