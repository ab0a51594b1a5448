/*
 * All three getters return the same value, read from the app context holder's region config on
 * every call; nothing is cached here.
 */
package com.dalveren.app.application.launch.mainthread.work;

import com.dalveren.app.infra.appcontext.AppContextHolder;

/**
 * The build's region as a two-letter upper-case code, e.g. "VN".
 */
public final class RegionHelper {

    private RegionHelper() {
    }

    public static String getRegion() {
        return AppContextHolder.getInstance().getRegionConfig().getDefaultRegionCode();
    }

    public static String getRegionCode() {
        return getRegion();
    }

    public static String getCountryCode() {
        return getRegion();
    }
}
