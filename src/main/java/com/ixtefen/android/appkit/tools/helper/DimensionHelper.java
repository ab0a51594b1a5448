/*
 * Copies DimenHelper's values at class load, so both names always hold the same pixel sizes.
 */
package com.ixtefen.android.appkit.tools.helper;

/**
 * The spacings of {@link DimenHelper} under the names some views use: the small spacing and the
 * standard (large) spacing.
 */
public final class DimensionHelper {

    public static final int SMALL_SPACING = DimenHelper.spacingSmall;
    public static final int spacing = DimenHelper.spacingLarge;

    private DimensionHelper() {
    }
}
