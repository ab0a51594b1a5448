/*
 * Uses the system density, so 16 dp at density 2.75 gives round(44.0) = 44 px.
 */
package com.dalveren.app.infra.utils;

import android.content.res.Resources;

/**
 * dp to pixel conversion with the system display density.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
