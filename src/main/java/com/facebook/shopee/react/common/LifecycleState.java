/*
 * Three states, in the order an instance moves through them.
 */
package com.facebook.shopee.react.common;

/**
 * Lifecycle of the fork's React instance, as React Native's LifecycleState.
 */
public enum LifecycleState {
    BEFORE_CREATE,
    BEFORE_RESUME,
    RESUMED
}
