package com.facebook.react.util;

/**
 * Stand-in for the tracking hook the app's patched React Native adds (stock React Native 0.72.6
 * has none): the host sets where the runtime's named timings go.
 */
public final class RNTracker {
    private static TrackImpl trackImpl;

    private RNTracker() {
    }

    public static void setTrackImpl(TrackImpl impl) {
        trackImpl = impl;
    }

    public interface TrackImpl {
        void track(String name, long startTime, long endTime);
    }
}
