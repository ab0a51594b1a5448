package com.dalveren.markdownview.base;

import android.content.Context;
import android.util.TypedValue;

import kotlin.math.MathKt;

import org.jetbrains.annotations.NotNull;

public final class DimensionUtils {
   /**
    * Converts dp to pixels for the current display density and rounds to the nearest int, e.g. 10
    * dp at density 2.75 gives 28.
    */
   public static final int dpToPx(int dp, @NotNull Context context) {
      return MathKt.roundToInt(TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, (float) dp, context.getResources().getDisplayMetrics()));
   }
}
