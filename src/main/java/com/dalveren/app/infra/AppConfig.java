/*
 * Static server settings for the running build. Non-public builds can overwrite domain, baseUrl
 * and environment. AppContextHolder.getConfig reads domain and baseUrl only once, so any change
 * must happen before its first call.
 */
package com.dalveren.app.infra;

import com.dalveren.app.application.launch.mainthread.work.RegionHelper;

import java.util.Locale;

/**
 * The server environment the app talks to. Public builds use the live values; other builds may
 * point baseUrl, domain and environment at a test server before the first request.
 */
public final class AppConfig {

    public static final String SCHEME = "shopeevn";
    /**
     * Appending a package name gives that app's store page.
     */
    public static final String PLAY_STORE_URL_PREFIX = "https://play.google.com/store/apps/details?id=";
    public static final String COUNTRY = "VN";
    public static final String WEB_HOST = "market.example";
    public static final Locale REGION_LOCALE = new Locale("vi", "VN");

    /** The region code, e.g. "VN". */
    public static String region = COUNTRY;
    /** The current region code, the same value as region. */
    public static String current = COUNTRY;

    public static String domain = WEB_HOST;
    public static String baseUrl = "https://" + WEB_HOST + "/";
    /** "live", "staging", "test-stable", "test" or "uat". */
    public static String environment = "live";
    /** The in-app call's signalling server on this machine; port 0: not set, no call signs in. */
    public static String signallingHost = "127.0.0.1";
    public static int signallingPort = 0;

    private AppConfig() {
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static String getEnvironment() {
        return environment;
    }
}
