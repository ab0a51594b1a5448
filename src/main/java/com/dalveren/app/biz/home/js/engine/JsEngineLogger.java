/*
 * Formats engine log lines with a "[JsEngine]" prefix. Load reports go to the homepage log through
 * a static method, and errors go to the app's error log through the single instance.
 */
package com.dalveren.app.biz.home.js.engine;

import com.dalveren.app.biz.home.ui.home.native_home.utils.HomepageLogUtil;
import com.ixtefen.android.appkit.logging.AppLogger;

/**
 * Logs what the JS engine loads (which bundle, its size) and the engine's errors.
 */
public final class JsEngineLogger {
    public static final JsEngineLogger INSTANCE = new JsEngineLogger();

    public enum BundleType {
        HUMMERDEFINITION_ES5
    }

    private JsEngineLogger() {
    }

    public static void log(BundleType type, byte[] bundle, String extra) {
        // A null bundle logs size=0, and a null extra adds nothing to the line.
        HomepageLogUtil.INSTANCE.log("[JsEngine] load " + type + " size=" + (bundle == null ? 0 : bundle.length)
                + (extra == null ? "" : " " + extra));
    }

    public void logError(String tag, String message, String extra) {
        AppLogger.logError("[JsEngine] " + tag + ": " + message + (extra == null ? "" : " " + extra));
    }

    /** logError with the extra left out when bit 4 of mask is set. */
    public static void logError$default(JsEngineLogger logger, String tag, String message, String extra, int mask, Object unused) {
        // Only the 4 bit of mask matters here: mask 4 or 7 drops extra, while mask 3 keeps it.
        logger.logError(tag, message, (mask & 4) != 0 ? null : extra);
    }
}
