/*
 * MARGIN_START copies DimensionHelper.spacing, which is DimenHelper's 16dp large spacing.
 */
package com.ixtefen.android.appkit.tools.helper;

/** Margins of chat content: a component's start margin, the standard spacing. */
public final class Dimensions {
    public static final int MARGIN_START = DimensionHelper.spacing;

    private Dimensions() {
    }
}
