/*
 * Forwards each resource look-up to AppResources or ResourceUtils, so every read goes through the
 * application context those classes fetch.
 */
package com.ixtefen.android.appkit.tools;

/**
 * Strings, colours and sizes of the app's resources, read through the application context (the
 * look-ups of {@link AppResources} and {@link ResourceUtils} under one name).
 */
public final class ResourceHelper {

    private ResourceHelper() {
    }

    public static String getString(int resId) {
        return AppResources.getString(resId);
    }

    public static String getString(int resId, Object... args) {
        return AppResources.getString(resId, args);
    }

    public static String getFormattedString(int resId, Object... args) {
        return AppResources.getFormattedString(resId, args);
    }

    /**
     * formatString and getFormattedString are aliases; both use the resource string as a
     * String.format pattern.
     */
    public static String formatString(int resId, Object... args) {
        return AppResources.getFormattedString(resId, args);
    }

    public static int getColor(int resId) {
        return AppResources.getColor(resId);
    }

    public static int getDimensionPixelSize(int resId) {
        // The size is rounded to whole pixels, and a nonzero size never becomes zero.
        return ResourceUtils.getDimensionPixelSize(resId);
    }

    public static android.graphics.drawable.Drawable getDrawable(int resId) {
        // ContextCompat resolves the drawable for the context's theme; the result may be null.
        return androidx.core.content.ContextCompat.getDrawable(AppResources.context(), resId);
    }
}
