package com.facebook.shopee.react.bridge;

/**
 * The fork's bundle loader delegate, React Native's.
 */
public interface JSBundleLoaderDelegate extends com.facebook.react.bridge.JSBundleLoaderDelegate {
}
