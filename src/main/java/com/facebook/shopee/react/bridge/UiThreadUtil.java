package com.facebook.shopee.react.bridge;

/**
 * The fork's main-thread helpers (runOnUiThread, isOnUiThread, ...), React Native's.
 */
public class UiThreadUtil extends com.facebook.react.bridge.UiThreadUtil {
}
