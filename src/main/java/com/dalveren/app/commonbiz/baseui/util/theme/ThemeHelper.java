/*
 * Reads system bar and night mode facts from a context and applies the light status bar look to an
 * activity's window. The single shared instance holds no state, so every answer comes fresh from
 * the context it is given. getThemeInfo builds on getStatusBarHeight to hand both facts over as
 * one JSON string.
 */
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
        // getIdentifier returns 0 when the system has no such dimension, and that case falls
        // through to 0 pixels.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /** Gives the screen's status bar dark icons, for the light bar that themed pages put under them. */
    public static void applyTheme(android.app.Activity activity) {
        android.view.View decor = activity.getWindow().getDecorView();
        // The OR keeps every flag already set and only adds the light status bar flag.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
    /**
     * The theme the pages are drawn in, as JSON for the home scripts: whether the system's night
     * mode is on ("isDarkMode") and the status bar height in pixels ("statusBarHeight").
     */
    public String getThemeInfo(Context context) {
        // The mask keeps only the night bits, so a night mode that is off or undefined both count
        // as not dark.
        int nightMode = context.getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK;
        org.json.JSONObject info = new org.json.JSONObject();
        try {
            // For example, night mode on and a 72-pixel bar give
            // {"isDarkMode":true,"statusBarHeight":72}.
            info.put("isDarkMode", nightMode == android.content.res.Configuration.UI_MODE_NIGHT_YES);
            info.put("statusBarHeight", getStatusBarHeight(context));
        } catch (org.json.JSONException e) {
            // Rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
        return info.toString();
    }
}
