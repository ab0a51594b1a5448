/*
 * Wraps one shared Gson instance for JSON serialization and parsing throughout the engine.
 */
package com.dalveren.leego.js.core.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * The engine's shared Gson.
 */
public final class HMGsonUtil {
    private static final Gson GSON = new Gson();

    private HMGsonUtil() {
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /**
     * Takes a reflective Type, so generic targets such as a TypeToken for List<String> keep their
     * element type.
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
