/*
 * Shares its simple name with android.util.Log, so its own calls spell out the platform class in
 * full.
 */
package com.ixtefen.android.appkit.logging;

/** Short logger of the app kit; lines go to the platform log under the tag "Log". */
public final class Log {
    private static final String TAG = "Log";

    private Log() {}

    public static void log(String msg) {
        android.util.Log.i(TAG, String.valueOf(msg));
    }

    public static void d(Throwable tr) {
        android.util.Log.d(TAG, "", tr);
    }
}
