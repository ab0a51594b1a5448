package com.dalveren.logging.utils;

import android.text.TextUtils;

import com.dalveren.logging.LoggingRegistry;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LogUtils2 {

    @NotNull
    public static final LogUtils2 INSTANCE = new LogUtils2();

    public static final String LINE_SEPARATOR =
            System.getProperty("line.separator");

    /**
     * Pretty-prints JSON content under a header, in debug builds only.
     */
    public final void printJson(@NotNull String tag, String content, String headString) {
        if (!LoggingRegistry.logger.isDebug()) {
            return;
        }
        try {
            if (content != null) {
                // Only content starting with "{" or "[" is parsed, and it is re-indented by 4
                // spaces. Unparseable text is kept as it was.
                if (StringsKt.startsWith(content, "{", false)) {
                    content = new JSONObject(content).toString(4);
                } else if (StringsKt.startsWith(content, "[", false)) {
                    content = new JSONArray(content).toString(4);
                }
            }
        } catch (JSONException ignored) {
        }
        // A null content becomes an empty string, so the message is just the header plus a
        // separator.
        if (content == null) {
            content = "";
        }
        String message = headString + LINE_SEPARATOR + content;

        // Splitting on an empty separator would not divide the message into lines, so the method
        // stops here instead.
        if (TextUtils.isEmpty(LINE_SEPARATOR)) {
            return;
        }
        String[] lines = StringsKt.split(message, new String[]{LINE_SEPARATOR}, false, 0).toArray(new String[0]);
        for (String line : lines) {
            // 分行后未输出
        }
    }
}
