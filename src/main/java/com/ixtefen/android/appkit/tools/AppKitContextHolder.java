/*
 * Reads the context from the app's context holder once, when the class initializes, and keeps it
 * in a public static field.
 */
package com.ixtefen.android.appkit.tools;

import android.content.Context;

import com.dalveren.app.infra.appcontext.AppContextHolder;

/** The app kit's application context, taken from the app's context holder when first read. */
public final class AppKitContextHolder {
    public static Context context = AppContextHolder.get().getContext();

    private AppKitContextHolder() {
    }
}
