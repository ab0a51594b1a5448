/*
 * Resolves the UrlHelper in use: one set through setUrlHelper overrides the ServiceRouter lookup
 * on every get().
 */
package com.dalveren.app.infra.utils;

/**
 * Holds the app's UrlHelper (allowed hosts and schemes, URL encoding): the one set here, else the
 * one the start registers in the service router.
 */
public final class HostWhitelistProvider {

    private static volatile UrlHelper urlHelper;

    private HostWhitelistProvider() {
    }

    public static UrlHelper get() {
        // Reading the volatile field once keeps the null check and the return on the same value if
        // setUrlHelper runs meanwhile.
        UrlHelper helper = urlHelper;
        return helper != null ? helper : com.dalveren.core.servicerouter.ServiceRouter.get(UrlHelper.class);
    }

    public static UrlHelper getUrlHelper() {
        return get();
    }

    public static void setUrlHelper(UrlHelper helper) {
        urlHelper = helper;
    }
}
