/*
 * Routes React Native's loadScript to an abstract overload that takes the fork's delegate.
 */
package com.facebook.shopee.react.bridge;

/**
 * The fork's JS bundle loader, React Native's; the fork's runtime hands it the fork's delegate.
 */
public abstract class JSBundleLoader extends com.facebook.react.bridge.JSBundleLoader {
    public abstract String loadScript(JSBundleLoaderDelegate delegate);

    @Override
    public String loadScript(com.facebook.react.bridge.JSBundleLoaderDelegate delegate) {
        // The cast throws ClassCastException when the delegate is not the fork's
        // JSBundleLoaderDelegate.
        return loadScript((JSBundleLoaderDelegate) delegate);
    }
}
