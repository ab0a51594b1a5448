/*
 * Wraps one int key of a SharedPreferences file.
 */
package com.dalveren.app.infra.storage.util.datastore;

import android.content.SharedPreferences;

/**
 * One int setting in a preferences file; get() gives null while it is unset.
 */
public class IntDataStore {

    private final SharedPreferences preferences;
    private final String key;

    public IntDataStore(SharedPreferences preferences, String key) {
        this.preferences = preferences;
        this.key = key;
    }

    public Integer get() {
        // contains separates unset (null) from a stored 0, since getInt alone would give 0 for
        // both.
        return preferences.contains(key) ? preferences.getInt(key, 0) : null;
    }

    public void set(int value) {
        // apply changes the in-memory values at once and the disk later, so a get right after set
        // already sees the value.
        preferences.edit().putInt(key, value).apply();
    }
}
