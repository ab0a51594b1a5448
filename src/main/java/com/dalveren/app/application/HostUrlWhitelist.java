/*
 * Decides whether a URL may be opened. Any scheme that begins with the prefix checked below
 * passes. http and https pass only for a listed host or one of its subdomains. Everything else
 * fails, including a null URL, scheme or host.
 */
package com.dalveren.app.application;

import android.net.Uri;

/**
 * Allows the app's own links (its own URL schemes) and web URLs on the app's own domains and their
 * subdomains.
 */
public final class HostUrlWhitelist implements UrlWhitelist {
    private static final String[] HOSTS = {"marketplace.example", "market.example", "store.example"};

    @Override
    public boolean isAllowed(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null) {
            return false;
        }
        if (scheme.startsWith("shopee")) {
            return true;
        }
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            return false;
        }
        String host = uri.getHost();
        if (host == null) {
            return false;
        }
        for (String allowed : HOSTS) {
            // The leading dot means "m.store.example" matches but "xstore.example" does not.
            if (host.equals(allowed) || host.endsWith("." + allowed)) {
                return true;
            }
        }
        return false;
    }
}
