/*
 * Logs the scene, the extra info and the stack locally, then sends the throwable with the scene to
 * the non-fatal reporter. extraInfo reaches only the local log.
 */
package com.dalveren.app.commonbiz.safemode.api;

import android.util.Log;

import com.dalveren.luban.LuBanSDK;

import java.util.Map;

/** Reports a safe-mode event as a non-fatal exception, the scene being its keyword. */
public final class SafeModeReporter {
    private SafeModeReporter() {
    }

    public static void report(Throwable throwable, String scene, Map<String, String> extraInfo) {
        Log.w("SafeModeReporter", scene + " " + extraInfo, throwable);
        LuBanSDK.nonFatal().reportException(throwable, scene);
    }
}
