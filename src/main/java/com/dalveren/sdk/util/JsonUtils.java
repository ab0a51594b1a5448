/*
 * Static holder of one Gson under two names; both fields refer to the same instance.
 */
package com.dalveren.sdk.util;

import com.google.gson.Gson;

/**
 * Shared Gson instances of the SDK; {@link #JsonParser} is the same object as {@link #GSON}.
 */
public final class JsonUtils {
    public static final Gson GSON = new Gson();

    public static final Gson JsonParser = GSON;

    private JsonUtils() {
    }
}
