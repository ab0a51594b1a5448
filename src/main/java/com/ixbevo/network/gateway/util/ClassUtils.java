/*
 * Static helpers the converters use to tell basic and JSON types apart and to bound the body text
 * they log.
 */
package com.ixbevo.network.gateway.util;

import org.json.JSONArray;
import org.json.JSONObject;

/** Type checks and log text of the gateway client's converters. */
public final class ClassUtils {
    /** A body longer than this is cut in the log. */
    private static final int MAX_LOG_LENGTH = 4096;

    private ClassUtils() {
    }

    /** Strings, primitives and their boxes. */
    public static boolean isBasicType(Class<?> type) {
        // isPrimitive() covers int.class and the other primitives, void.class included; the boxes
        // are matched by identity.
        return type == String.class || type.isPrimitive() || type == Boolean.class || type == Byte.class
                || type == Character.class || type == Double.class || type == Float.class
                || type == Integer.class || type == Long.class || type == Short.class;
    }

    /** The org.json and Gson JSON types, whose text is JSON. */
    public static boolean isJsonType(Class<?> type) {
        // isAssignableFrom accepts subclasses, so Gson's JsonObject, JsonArray and JsonPrimitive
        // all count.
        return JSONObject.class.isAssignableFrom(type) || JSONArray.class.isAssignableFrom(type)
                || com.google.gson.JsonElement.class.isAssignableFrom(type);
    }

    /** Appends the content for the log, cut to its first 4096 characters. */
    public static void appendContent(String content, StringBuilder builder) {
        // A 5000-character body appends its first 4096 characters plus "..."; one of exactly 4096
        // is appended whole. A null content throws.
        if (content.length() > MAX_LOG_LENGTH) {
            builder.append(content, 0, MAX_LOG_LENGTH).append("...");
        } else {
            builder.append(content);
        }
    }
}
