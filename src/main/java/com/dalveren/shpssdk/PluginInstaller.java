/*
 * Calls doPreload on the given preloader with the app's ApplicationInfo; any exception it throws
 * reaches the caller unchanged.
 */
package com.dalveren.shpssdk;

import android.app.ZygotePreload;
import android.content.pm.ApplicationInfo;

/** Hands the app zygote's preload call on to a companion preloader. */
final class PluginInstaller {
    private PluginInstaller() {
    }

    static void install(ZygotePreload preload, ApplicationInfo applicationInfo) {
        preload.doPreload(applicationInfo);
    }
}
