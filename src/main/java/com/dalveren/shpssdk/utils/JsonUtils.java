package com.dalveren.shpssdk.utils;

/** The SDK's string helper for values it hands to its native side: never null. */
public final class JsonUtils {

    private JsonUtils() {
    }

    /** The value's serialized form (a JSON value's toString is its JSON), or "" for null. */
    public static String serializeToStringOrEmpty(Object value) {
        return value == null ? "" : value.toString();
    }
}
