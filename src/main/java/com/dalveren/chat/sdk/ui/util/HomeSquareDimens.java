/*
 * All values are computed once, when the class first loads, from the system display density. Later
 * density changes do not update them.
 */
package com.dalveren.chat.sdk.ui.util;

import android.content.res.Resources;

/**
 * Shared spacing, padding and size values in pixels, converted from dp with the display density.
 */
public final class HomeSquareDimens {
    public static final int spacingTiny = dp(2);
    public static final int spacingSmall = dp(4);
    public static final int spacingMedium = dp(8);
    public static final int spacingLarge = dp(12);
    public static final int spacingXLarge = dp(16);
    public static final int cornerRadiusSmall = dp(2);
    public static final int cornerRadius = dp(4);
    public static final int lineWidth = dp(1);
    public static final int padding = dp(8);
    public static final int horizontalPadding = dp(12);
    public static final int itemSpacing = dp(8);
    public static final int bottomSpacing = dp(4);
    public static final int iconSizeBase = dp(48);
    public static final int dropDownOffset = dp(4);

    private HomeSquareDimens() {
    }

    /**
     * Rounds to the nearest pixel. With density 2.75, dp(2) gives 5.5, which rounds to 6, and
     * dp(12) gives 33.
     */
    private static int dp(int value) {
        return Math.round(value * Resources.getSystem().getDisplayMetrics().density);
    }
}
