/*
 * Converts dp to pixels with the system resources' density, rounded to the nearest pixel: at
 * density 2.75, 10dp gives 27.5, which rounds to 28.
 */
package com.ixtefen.android.appkit.tools;

import android.content.res.Resources;

/**
 * Converts sizes with the display's density.
 */
public final class DisplayHelper {

    public static final DisplayHelper instance = new DisplayHelper();

    private DisplayHelper() {
    }

    public static DisplayHelper getInstance() {
        return instance;
    }

    public int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
