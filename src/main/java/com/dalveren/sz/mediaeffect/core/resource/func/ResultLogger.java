/*
 * Logs the text with the boolean appended, through LogUtil under the tag: "ok:" and true give
 * "ok:true".
 */
package com.dalveren.sz.mediaeffect.core.resource.func;

import com.dalveren.sz.mediasdk.mediautils.utils.log.LogUtil;

/** Logs a check's result after its text. */
public final class ResultLogger {
    private ResultLogger() {
    }

    public static void log(String text, boolean result, String tag) {
        LogUtil.log(tag, text + result);
    }
}
