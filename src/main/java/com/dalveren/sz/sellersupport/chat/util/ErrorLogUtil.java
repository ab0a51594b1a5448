/*
 * Routes every error through AppLogger under one fixed tag, so the cards' failures can be filtered
 * together.
 */
package com.dalveren.sz.sellersupport.chat.util;

import com.ixtefen.android.appkit.logging.AppLogger;

/** Logs an error of the seller-support cards with what was being done. */
public final class ErrorLogUtil {
    private ErrorLogUtil() {
    }

    public static void logError(Throwable t, String message) {
        AppLogger.logError("SellerSupportChat", message, t);
    }
}
