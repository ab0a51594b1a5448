/*
 * Reads and writes int counts in one private preferences file of the home part, and every write
 * goes through apply.
 */
package com.dalveren.app.biz.home.data.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The home part's settings file ("home_settings"), as the async inflation's API level check reads
 * and clears it.
 */
public final class HomePreferenceStore {
    public final SharedPreferences preferences;

    public HomePreferenceStore(Context context) {
        this.preferences = context.getSharedPreferences("home_settings", Context.MODE_PRIVATE);
    }

    /** The int under key, 0 when none is stored. */
    public int getInt(String key) {
        // A stored 0 and a missing key both read as 0.
        return preferences.getInt(key, 0);
    }

    /** Sets the async inflation cache's count (key "async_inflate_cache", chosen); 0 clears it. */
    public void clearAsyncInflateCache(int count) {
        // apply updates the in-memory copy at once and writes the file in the background, so a
        // getInt right after already sees the new count.
        preferences.edit().putInt("async_inflate_cache", count).apply();
    }

    /** Sets the alternate async inflation cache's count (key "async_inflate_cache_alt", chosen). */
    public void clearAsyncInflateCacheAlt(int count) {
        preferences.edit().putInt("async_inflate_cache_alt", count).apply();
    }
}
