/*
 * Writes info messages and error stack traces under its own tag; String.valueOf turns a null
 * message into the text "null".
 */
package com.ixtefen.android.appkit.logging;

/** Logger of the app kit for lines kept with the app's logs; they go to the platform log under "FileLogger". */
public final class FileLogger {
    private static final String TAG = "FileLogger";

    private FileLogger() {}

    public static void info(String msg) {
        android.util.Log.i(TAG, String.valueOf(msg));
    }

    public static void error(Throwable tr) {
        android.util.Log.e(TAG, "", tr);
    }
}
