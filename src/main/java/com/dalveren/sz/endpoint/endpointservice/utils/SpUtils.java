/*
 * Reads and writes strings in named private SharedPreferences. Each call uses the context held by
 * MmsRegistry at that moment.
 */
package com.dalveren.sz.endpoint.endpointservice.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.sz.mmsregistry.MmsRegistry;

/**
 * Named shared preferences of the endpoint service, over the registry's context; without a context
 * reads give null and writes are dropped.
 */
public final class SpUtils {
    private SpUtils() {
    }

    private static SharedPreferences preferences(String name) {
        Context context = MmsRegistry.context;
        // Looked up on every call, with no caching, so it starts working as soon as the registry's
        // context is set.
        return context == null ? null : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(String name, String key) {
        SharedPreferences preferences = preferences(name);
        // The default is null, so a missing key and a missing context both give null.
        return preferences == null ? null : preferences.getString(key, null);
    }

    public static void putString(String name, String key, String value) {
        SharedPreferences preferences = preferences(name);
        if (preferences != null) {
            // apply writes to disk in the background, but getString sees the new value at once.
            preferences.edit().putString(key, value).apply();
        }
    }
}
