package com.dalveren.app.commonbiz.baseui.util.theme;

import android.content.Context;

/**
 * Measures of the system bars that the themed pages lay out around.
 */
public final class ThemeHelper {

    private static final ThemeHelper INSTANCE = new ThemeHelper();

    private ThemeHelper() {
    }

    public static ThemeHelper getInstance() {
        return INSTANCE;
    }

    /** The status bar height in pixels, or 0 when the system does not say. */
    public int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
