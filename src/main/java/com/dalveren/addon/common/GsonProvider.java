/*
 * A single Gson with default settings, created at class load and shared; Gson is thread-safe.
 */
package com.dalveren.addon.common;

import com.google.gson.Gson;

/**
 * The Gson instance every JsonModel is read and written with.
 */
public final class GsonProvider {
    public static final Gson GSON = new Gson();

    private GsonProvider() {
    }
}
