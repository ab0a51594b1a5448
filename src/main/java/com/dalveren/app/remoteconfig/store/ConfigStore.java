/*
 * Reads and writes a single preferences string; read returns defaultValue whenever there are no
 * preferences or no stored value. typeToken is kept for callers and is not used by read or save.
 */
package com.dalveren.app.remoteconfig.store;

import android.content.SharedPreferences;

/**
 * Keeps one JSON string of remote config in a preferences file, under key (or "Data" when no key
 * is given); read gives defaultValue while nothing is stored.
 */
public final class ConfigStore {
    public final SharedPreferences prefs;
    public final String key;
    public final String defaultValue;
    public final Object typeToken;

    public ConfigStore(SharedPreferences prefs, String key, String defaultValue, Object typeToken) {
        this.prefs = prefs;
        this.key = key != null ? key : "Data";
        this.defaultValue = defaultValue;
        this.typeToken = typeToken;
    }

    public String read() {
        return prefs == null ? defaultValue : prefs.getString(key, defaultValue);
    }

    public void save(String json) {
        if (prefs != null) {
            // apply updates memory at once and writes the file in the background, so a following
            // read already sees json.
            prefs.edit().putString(key, json).apply();
        }
    }
}
