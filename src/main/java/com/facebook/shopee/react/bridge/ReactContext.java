/*
 * Adds nothing of its own: the constructor forwards base to React Native's
 * ReactApplicationContext, so every instance carries that class's full API.
 */
package com.facebook.shopee.react.bridge;

import android.content.Context;

/**
 * The fork's React context, on React Native's. It stands on React Native's
 * ReactApplicationContext (itself a ReactContext) so that the fork's ReactApplicationContext,
 * which extends this class as in React Native, is also one of React Native's and can be given to
 * React Native's modules; the wrapped context is therefore the application context.
 */
public class ReactContext extends com.facebook.react.bridge.ReactApplicationContext {
    public ReactContext(Context base) {
        super(base);
    }
}
