package com.dalveren.feeds.mediapick.helper;

/**
 * The rating feature's work after the app's launch, which its plugin entry runs from
 * onPostLaunchTask. The tree names no post-launch work of the feature, so none is done.
 */
public final class RatingHelper {
    private RatingHelper() {
    }

    public static void runPostLaunchTask() {
    }
}
