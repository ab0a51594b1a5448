/*
 * Converts the design's dp spacings to pixels once, when the class loads, using the system density
 * rounded to the nearest pixel.
 */
package com.ixtefen.android.appkit.tools.helper;

import android.content.res.Resources;

/**
 * The design's spacings in pixels of this display: small 4dp, medium 8dp, large 16dp; the default
 * and end paddings are 16dp.
 */
public final class DimenHelper {

    public static final int spacingSmall = dp(4);
    public static final int spacingMedium = dp(8);
    public static final int spacingLarge = dp(16);
    public static final int PADDING_DEFAULT = dp(16);
    public static final int PADDING_END = dp(16);

    private DimenHelper() {
    }

    /**
     * At density 2.625, 4dp is 10.5, which rounds to 11.
     */
    static int dp(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
