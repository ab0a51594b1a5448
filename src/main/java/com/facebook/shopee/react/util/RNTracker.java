/*
 * The handler is private and static, and stays null until setTrackImpl first runs.
 */
package com.facebook.shopee.react.util;

/**
 * The fork's tracking hook: the host sets where the runtime's named timings go.
 */
public final class RNTracker {
    private static com.facebook.react.util.RNTracker.TrackImpl trackImpl;

    private RNTracker() {
    }

    /**
     * Each call replaces the last handler, and null is accepted.
     */
    public static void setTrackImpl(com.facebook.react.util.RNTracker.TrackImpl impl) {
        trackImpl = impl;
    }
}
