/*
 * One shared logger reached through Companion.instance. Both methods log at error level with the
 * same prefix, so the entries can be filtered together.
 */
package com.dalveren.addon.wacodelistener.impl.util;

import com.ixtefen.android.appkit.logging.Logger;

/**
 * Logs what the WhatsApp code listener drops or fails on.
 */
public final class WaCodeLogger {

    public void logMessage(String message) {
        Logger.error("[WaCode] " + message);
    }

    public void logException(Throwable throwable, String where) {
        // Only the throwable's string form goes into the message, not its stack trace.
        Logger.error("[WaCode] " + where + ": " + throwable);
    }

    public static final class Companion {
        public static final WaCodeLogger instance = new WaCodeLogger();

        private Companion() {
        }
    }
}
