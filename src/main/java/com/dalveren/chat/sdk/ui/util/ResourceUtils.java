/*
 * Holds one application context in a static field and passes each lookup straight to it, so any
 * caller can read resources without a Context of its own.
 */
package com.dalveren.chat.sdk.ui.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Reads the chat SDK's strings, colors and dimensions from the application context given to
 * {@link #init(Context)} when the chat plugin starts.
 */
public final class ResourceUtils {
    /**
     * Every getter dereferences this field, so calling one before init throws
     * NullPointerException.
     */
    private static Context appContext;

    private ResourceUtils() {
    }

    public static void init(Context context) {
        // Keeping the application context rather than the given one avoids holding on to an
        // Activity. A later init replaces the stored context.
        appContext = context.getApplicationContext();
    }

    public static String getString(int resId) {
        return appContext.getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return appContext.getString(resId, formatArgs);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(appContext, resId);
    }

    public static int getDimensionPixelSize(int resId) {
        return appContext.getResources().getDimensionPixelSize(resId);
    }
}
