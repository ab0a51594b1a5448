/*
 * Converts dp to pixels by multiplying by the display density of the given context's resources.
 */
package com.dalveren.leego.render.utility;

import android.content.Context;

/**
 * dp to px by the display density of the given context.
 */
public final class DPUtil {
    private DPUtil() {
    }

    public static float dp2pxF(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dp2px(Context context, float dp) {
        // Adds 0.5 before the int cast to round: 10 dp at density 2.75 is 27.5, plus 0.5, which
        // gives 28 px.
        return (int) (dp2pxF(context, dp) + 0.5f);
    }
}
