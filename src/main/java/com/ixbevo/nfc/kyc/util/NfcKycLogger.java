package com.ixbevo.nfc.kyc.util;

import com.dalveren.addon.logger.impl.proto.LogMessage;
import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.splogger.SPLogger;

import org.jetbrains.annotations.NotNull;

public final class NfcKycLogger {

    @NotNull
    public static final NfcKycLogger INSTANCE = new NfcKycLogger();

    /**
     * Only the throwable's message is kept, so stack traces never reach the log; errors go to the
     * "BCE" channel.
     */
    public static void logError(@NotNull String tag, @NotNull String message, @NotNull Throwable throwable) {
        log(tag, message + "\n Throwable=" + throwable.getMessage(), true);
    }

    public static void log(String prefix, String message, boolean isError) {
        // Logging failures are swallowed so a logger problem can't break the caller; stack traces
        // print only when not FOR_PUBLIC.
        try {
            if (isError) {
                SPLogger.INSTANCE.log("BCE", new LogMessage("[" + prefix + "], " + message, null), null);
            } else {
                SPLogger.INSTANCE.log("BCI", new LogMessage("[" + prefix + "], " + message, null), null);
            }

        } catch (Throwable throwable) {
            if (!BuildConfig2.FOR_PUBLIC) {
                throwable.printStackTrace();
            }
        }
    }

}
