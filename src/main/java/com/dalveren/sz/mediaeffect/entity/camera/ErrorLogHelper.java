/*
 * A package-private helper that passes the tag, the builder's text and the error to
 * LogUtil.logError; the builder is read but not changed.
 */
package com.dalveren.sz.mediaeffect.entity.camera;

import com.dalveren.sz.mediasdk.mediautils.utils.log.LogUtil;

/** Logs an error of the camera config with the text it came with. */
final class ErrorLogHelper {
    private ErrorLogHelper() {
    }

    static void logError(Throwable error, StringBuilder text, String tag) {
        LogUtil.logError(tag, text.toString(), error);
    }
}
