/*
 * One shared instance writes debug lines under the UiManager tag, prefixing the context's simple
 * class name when a context is given and the bare message otherwise.
 */
package com.dalveren.app.commonbiz.baseui.manager;

import android.content.Context;
import android.util.Log;

/** The UI manager's debug log: a line for developers, about a screen when a context is given. */
public final class UiManager {
    public static final UiManager instance = new UiManager();

    private UiManager() {
    }

    public void log(Context context, String message) {
        Log.d("UiManager", context != null ? context.getClass().getSimpleName() + ": " + message : message);
    }
}
