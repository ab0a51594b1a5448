/*
 * Parses JSON into a given class through one shared Gson and turns any runtime parse failure into
 * null.
 */
package com.dalveren.multifunctionalcamera.utils;

import com.google.gson.Gson;

/** The camera view's JSON reader: null for text that is no JSON of the type. */
public final class JsonUtils {
    public static final Gson gson = new Gson();

    private JsonUtils() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        // Gson's syntax errors are RuntimeExceptions, so malformed text lands in the catch.
        try {
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
