package com.dalveren.app.infra.utils;

/**
 * Holds the app's UrlHelper (allowed hosts and schemes, URL encoding), registered at start.
 */
public final class HostWhitelistProvider {

    private static volatile UrlHelper urlHelper;

    private HostWhitelistProvider() {
    }

    public static UrlHelper get() {
        return urlHelper;
    }

    public static UrlHelper getUrlHelper() {
        return urlHelper;
    }

    public static void setUrlHelper(UrlHelper helper) {
        urlHelper = helper;
    }
}
