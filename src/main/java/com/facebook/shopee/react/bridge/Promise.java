package com.facebook.shopee.react.bridge;

/**
 * The fork's promise handed to a native module's method, shaped as React Native's.
 */
public interface Promise extends com.facebook.react.bridge.Promise {
}
