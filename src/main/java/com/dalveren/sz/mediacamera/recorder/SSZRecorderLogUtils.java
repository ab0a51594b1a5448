/*
 * Appends the value to the caller's builder, then logs the whole text through LogUtil.
 */
package com.dalveren.sz.mediacamera.recorder;

import com.dalveren.sz.mediasdk.mediautils.utils.log.LogUtil;

/** The recorder's log. */
public final class SSZRecorderLogUtils {
    private SSZRecorderLogUtils() {
    }

    /** Logs the builder's text followed by the value under the tag. */
    public static void log(StringBuilder builder, String value, String tag) {
        // This changes the caller's builder, and the value stays appended after the call, so
        // reusing the builder repeats it.
        builder.append(value);
        LogUtil.log(tag, builder.toString());
    }
}
