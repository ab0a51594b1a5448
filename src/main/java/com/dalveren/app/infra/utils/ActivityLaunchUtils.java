/*
 * Static launcher over startActivityForResult. The request code comes back unchanged to the
 * activity's onActivityResult, which lets it tell which launch returned.
 */
package com.dalveren.app.infra.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts screens from an activity.
 */
public final class ActivityLaunchUtils {

    private ActivityLaunchUtils() {
    }

    /**
     * Starts the screen for a result. switchOrientationSuccess tells whether the caller's
     * orientation switch went through; the launch is the same either way.
     */
    public static void startActivityForResult(Activity activity, Intent intent, int requestCode,
                                              boolean switchOrientationSuccess) {
        activity.startActivityForResult(intent, requestCode);
    }
}
