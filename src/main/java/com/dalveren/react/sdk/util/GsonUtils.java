/*
 * Shares one default-configured Gson; Gson instances are thread-safe, so callers may use it
 * concurrently.
 */
package com.dalveren.react.sdk.util;

import com.google.gson.Gson;

/**
 * The Gson instance the bridge modules parse their JSON parameters with.
 */
public final class GsonUtils {
    public static final Gson GSON = new Gson();

    private GsonUtils() {
    }
}
