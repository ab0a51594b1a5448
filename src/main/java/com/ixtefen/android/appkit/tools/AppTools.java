/*
 * Reads width and height in pixels from the application resources' display metrics, fetched afresh
 * on every call.
 */
package com.ixtefen.android.appkit.tools;

import android.util.DisplayMetrics;

import com.dalveren.app.infra.appcontext.AppContextHolder;

/** The app's screen size in pixels, from the application's display metrics. */
public final class AppTools {

    private AppTools() {
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    private static DisplayMetrics metrics() {
        // Uses getInstance() where the sibling classes call get() on the same holder.
        return AppContextHolder.getInstance().getContext().getResources().getDisplayMetrics();
    }
}
