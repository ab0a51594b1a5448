/*
 * Gives an activity its loading overlay. Each call builds a new ProgressProvider, so the caller
 * keeps the returned indicator to hide it later.
 */
package com.dalveren.addon.progress;

import android.app.Activity;

import com.dalveren.addon.common.Addon;
import com.dalveren.addon.progress.impl.ProgressProvider;

/**
 * The loading overlay addon: hands out the overlay of an activity.
 */
public class ProgressAddon implements Addon {
    public ProgressIndicator createIndicator(Activity activity) {
        return new ProgressProvider(activity);
    }
}
