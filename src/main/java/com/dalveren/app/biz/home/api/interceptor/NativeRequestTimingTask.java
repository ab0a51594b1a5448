package com.dalveren.app.biz.home.api.interceptor;

import com.ixtefen.android.appkit.logging.AppLogger;


import okhttp3.Request;

/**
 * Logs how long one of three known home endpoints took; other URLs are not logged.
 */
public final class NativeRequestTimingTask implements Runnable {

    // Log message prefixes
    private static final String NK_LABEL_NATIVE_HOMEPAGE = "Network_interceptor_native_homepage";
    private static final String NK_LABEL_NEW_USER_ZONE = "Network_interceptor_new_user_zone";
    private static final String NK_LABEL_FLASH_SALE = "Network_interceptor_flash_sale";

    public final long elapsedMs;
    public final Request request;

    public NativeRequestTimingTask(Request request, long elapsedMs) {
        this.request = request;
        this.elapsedMs = elapsedMs;
    }

    @Override
    public final void run() {
        // The match is on a substring of the full URL, so query parameters do not stop a match.
        String url = request.url().toString();
        // Checks run in this order and only the first match logs, so a URL containing several
        // paths is logged once.
        if (url.contains("/v4/native/homepage")) {
            AppLogger.log(NK_LABEL_NATIVE_HOMEPAGE + " takes " + elapsedMs);
        } else if (url.contains("/v2/homepage/new_user_zone")) {
            AppLogger.log(NK_LABEL_NEW_USER_ZONE + " takes " + elapsedMs);
        } else if (url.contains("/v2/flash_sale")) {
            AppLogger.log(NK_LABEL_FLASH_SALE + " takes " + elapsedMs);
        }
    }
}
