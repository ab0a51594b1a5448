/*
 * Static facade over one private Gson for parsing, serialising and tree conversion; the private
 * constructor prevents instances.
 */
package com.dalveren.sdk.util.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * Static JSON helpers over one shared Gson.
 */
public final class JsonParser {
    private static final Gson GSON = new Gson();

    private JsonParser() {
    }

    /**
     * Gson returns null for null input and throws JsonSyntaxException on malformed JSON.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static String toJson(Object src) {
        return GSON.toJson(src);
    }

    public static JsonElement toJsonTree(Object src) {
        return GSON.toJsonTree(src);
    }
}
