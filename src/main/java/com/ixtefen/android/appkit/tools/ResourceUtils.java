/*
 * Resolves resources by id; strings and colours go through AppResources, dimensions straight from
 * the context's Resources.
 */
package com.ixtefen.android.appkit.tools;

/** Resource look-ups by id, read through the application context. */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static String getString(int resId) {
        return AppResources.getString(resId);
    }

    public static String getString(int resId, Object... args) {
        return AppResources.getString(resId, args);
    }

    public static int getColor(int resId) {
        return AppResources.getColor(resId);
    }

    public static int getDimensionPixelSize(int resId) {
        // getDimensionPixelSize rounds to whole pixels, at least one for a nonzero size;
        // getDimension keeps the fraction.
        return AppResources.context().getResources().getDimensionPixelSize(resId);
    }

    public static float getDimension(int resId) {
        return AppResources.context().getResources().getDimension(resId);
    }
}
