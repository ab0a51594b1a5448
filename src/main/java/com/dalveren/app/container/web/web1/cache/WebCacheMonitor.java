package com.dalveren.app.container.web.web1.cache;

import com.dalveren.luban.LuBanSDK;
import com.dalveren.luban.api.custom.ICustomEvent;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * Reports web cache outcomes as custom event 9259. Reporting never throws to the caller.
 */
public final class WebCacheMonitor {

    @NotNull
    public static final WebCacheMonitor INSTANCE = new WebCacheMonitor();

    /**
     * Default-argument bridge. Bit 2 of mask nulls url and bit 4 nulls offlineId. For example,
     * mask 6 clears both, and mask 0 keeps both. Always reports a failure (success = false).
     */
    public static void reportWithDefaults$default(WebCacheMonitor webCacheMonitor, String message, String url, String offlineId, int mask, Object handler) {
        if ((mask & 2) != 0) {
            url = null;
        }
        if ((mask & 4) != 0) {
            offlineId = null;
        }
        webCacheMonitor.reportResult(offlineId, url == null ? "" : url, message, false);
    }

    /** Reports a failure with only its message (no url, no offline id). */
    public static void reportWithDefaults(String message) {
        reportWithDefaults$default(INSTANCE, message, null, null, 6, null);
    }

    /**
     * Dimensions are added in a fixed order: offlineId, message, url, result. Consumers of event
     * 9259 rely on that position. Null offlineId or message becomes "".
     */
    public static void reportValue(double value, String offlineId, String message, String url, String result) {
        try {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            ICustomEvent newEvent = LuBanSDK.customEvent().newEvent(9259);
            // Any builder step returning null silently drops the event without reporting.
            if (newEvent != null) {
                ICustomEvent putValue = newEvent.putValue(value);
                if (putValue != null) {
                    ICustomEvent putDimension = putValue.putDimension(offlineId == null ? "" : offlineId);
                    if (putDimension != null) {
                        ICustomEvent putDimension2 = putDimension.putDimension(message == null ? "" : message);
                        if (putDimension2 != null) {
                            ICustomEvent putDimension3 = putDimension2.putDimension(url);
                            if (putDimension3 != null) {
                                ICustomEvent putDimension4 = putDimension3.putDimension(result);
                                if (putDimension4 != null) {
                                    putDimension4.report();
                                    Unit unit = Unit.INSTANCE;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            kotlin.ResultKt.createFailure(e);
        }
    }

    /**
     * The value is always 2.0. On success the message is blanked and the result is "success";
     * otherwise the message is kept and the result is "failed".
     */
    public static void reportResult(String offlineId, @NotNull String url, @NotNull String message, boolean success) {
        reportValue(2.0, offlineId, success ? "" : message, url, success ? "success" : "failed");
    }
}
