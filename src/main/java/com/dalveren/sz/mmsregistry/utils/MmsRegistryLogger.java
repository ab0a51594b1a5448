/*
 * Everything goes under the fixed tag "MmsRegistry"; the caller's tag and step are joined with a
 * space into the message.
 */
package com.dalveren.sz.mmsregistry.utils;

import android.util.Log;

/** The MMS registry's error log: a tag, the failing step and its error. */
public final class MmsRegistryLogger {
    private MmsRegistryLogger() {
    }

    public static void error(String tag, String step, Throwable throwable) {
        Log.e("MmsRegistry", tag + " " + step, throwable);
    }
}
