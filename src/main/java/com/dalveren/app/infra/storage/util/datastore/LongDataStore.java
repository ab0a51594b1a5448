/*
 * Wraps one long key of a SharedPreferences file.
 */
package com.dalveren.app.infra.storage.util.datastore;

import android.content.SharedPreferences;

/**
 * One long setting in a preferences file; get() gives null while it is unset.
 */
public class LongDataStore {

    private final SharedPreferences preferences;
    private final String key;

    public LongDataStore(SharedPreferences preferences, String key) {
        this.preferences = preferences;
        this.key = key;
    }

    public Long get() {
        // contains separates unset (null) from a stored 0L, since getLong alone would give 0 for
        // both.
        return preferences.contains(key) ? preferences.getLong(key, 0L) : null;
    }

    public void set(long value) {
        // apply changes the in-memory values at once and the disk later, so a get right after set
        // already sees the value.
        preferences.edit().putLong(key, value).apply();
    }
}
