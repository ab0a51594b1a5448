/*
 * Converts dp to pixels as dp times display density, rounded to the nearest int. For example, 3 dp
 * at density 2.625 is 7.875 and becomes 8.
 */
package com.dalveren.sz.mediasdk.mediautils.utils;

import android.content.Context;

/** dp to pixels with the context's display density, rounded. */
public final class DimenUtils {
    private DimenUtils() {
    }

    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
