package com.dalveren.markdownviewv2.base;

import android.content.Context;
import android.util.TypedValue;

import org.jetbrains.annotations.NotNull;

// Convert dp to px for current device density
public final class DimensionUtils {
    /**
     * The float result is rounded to the nearest int, so on a density of 2.75,
     * 3dp (8.25px) gives 8.
     */
    public static final int dpToPx(int dp, @NotNull Context context) {
        return kotlin.math.MathKt.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, context.getResources().getDisplayMetrics()));
    }
}
