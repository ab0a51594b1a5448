/*
 * A single volatile field, so a context set on one thread is seen by readers on other threads.
 */
package com.dalveren.sz.mmsplayercommon.util;

import android.content.Context;

/** The player SDK's context, set by the SDK's init; null until then (callers fall back to the app's). */
public final class AppContextHolder {
    public static volatile Context context;

    private AppContextHolder() {
    }
}
