/*
 * Looks up strings and colours by resource id, fetching the application context from the app's
 * context holder on every call rather than caching it.
 */
package com.ixtefen.android.appkit.tools;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.dalveren.app.infra.appcontext.AppContextHolder;

/** Strings and colours of the app's resources, read through the application context. */
public final class AppResources {

    private AppResources() {
    }

    static Context context() {
        return AppContextHolder.get().getContext();
    }

    public static String getString(int resId) {
        return context().getString(resId);
    }

    public static String getString(int resId, Object... args) {
        // With arguments the resource string is used as a String.format pattern;
        // getFormattedString does the same.
        return context().getString(resId, args);
    }

    public static String getFormattedString(int resId, Object... args) {
        return context().getString(resId, args);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(context(), resId);
    }
}
