/*
 * Helpers that turn setup failures into null, so callers test for null instead of catching
 * exceptions.
 */
package com.dalveren.sz.mmsregistry.utils;

import com.dalveren.app.application.launch.mainthread.work.RegionHelper;
import com.dalveren.sz.mmsregistry.MmsRegistry;
import com.dalveren.sz.mmsregistry.modules.ModuleManager;

import java.util.concurrent.ExecutorService;

/** The app's country and the registry's executor, for the media endpoint models. */
public final class MmsUtils {
    private MmsUtils() {
    }

    /** The build's region code, or null when the app context is not set up yet. */
    public static String getAppCountry() {
        try {
            return RegionHelper.getCountryCode();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The registry's executor, or null before the registry is started. */
    public static ExecutorService getExecutor() {
        // Read once into a local, so the null check and the call see the same manager; every call
        // after the first returns the same executor.
        ModuleManager manager = MmsRegistry.moduleManager;
        return manager == null ? null : manager.threadModule.getExecutor();
    }
}
