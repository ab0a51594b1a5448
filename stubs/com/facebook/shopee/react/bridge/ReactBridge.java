package com.facebook.shopee.react.bridge;

/**
 * The fork's React bridge loader (the fork is not served): its static init loads the bridge's
 * native libraries, as React Native's ReactBridge does.
 */
public class ReactBridge {
    public static void staticInit() {
        com.facebook.react.bridge.ReactBridge.staticInit();
    }
}
