/*
 * Each default returns the shared immutable empty list, so an implementer overrides only the hosts
 * it serves, and callers must not add to what they get back. Only the web method takes a Context,
 * and its default ignores it.
 */
package com.dalveren.addon.common;

import android.content.Context;

import com.dalveren.web.sdk.bridge.internal.WebBridgePackage;

import java.util.Collections;
import java.util.List;

/**
 * An addon offered to pages: the React Native packages it adds to the stock runtime's host and to
 * the fork's, and the web bridge packages it adds to a web page's bridge. Each list is empty when
 * the addon offers nothing there.
 */
public interface Addon {
    /**
     * Fully qualified, because the stock and the fork's ReactPackage share one simple name.
     */
    default List<com.facebook.react.ReactPackage> getReactPackages() {
        return Collections.emptyList();
    }

    default List<com.facebook.shopee.react.ReactPackage> getReactPackagesV2() {
        return Collections.emptyList();
    }

    default List<WebBridgePackage> getWebBridgePackages(Context context) {
        return Collections.emptyList();
    }
}
