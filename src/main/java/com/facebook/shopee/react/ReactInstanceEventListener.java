/*
 * Single-method callback that receives the fork's ReactContext; ReactInstanceManager keeps these
 * in its listener lists.
 */
package com.facebook.shopee.react;

import com.facebook.shopee.react.bridge.ReactContext;

/**
 * Told when the fork's React context has been created and initialized.
 */
public interface ReactInstanceEventListener {
    void onReactContextInitialized(ReactContext context);
}
