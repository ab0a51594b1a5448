/*
 * Adds presence checks to a KeyValueStore: every typed getter asks whether the store lists the key
 * before reading it with a default of false or 0.
 */
package com.dalveren.ccms;

import com.dalveren.ccms.interfaces.KeyValueStore;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * One CCMS module (node): its key and the store that holds its values. A typed getter returns
 * null when the module has no such key.
 */
public class CcmsItem {
    @NotNull
    public final String key;
    @NotNull
    public final KeyValueStore store;

    public CcmsItem(@NotNull String key, @NotNull KeyValueStore store) {
        this.key = key;
        this.store = store;
    }

    @NotNull
    public List<String> getKeys() {
        String[] keys = store.allKeys();
        // A null key array from the store counts as no keys.
        return keys == null ? Collections.<String>emptyList() : Arrays.asList(keys);
    }

    public boolean containsKey(@NotNull String key) {
        // Fetches and scans the whole key list on each call, so every typed getter costs a linear
        // pass.
        return getKeys().contains(key);
    }

    public Boolean getBoolean(@NotNull String key) {
        return containsKey(key) ? store.getBoolean(key, false) : null;
    }

    public Integer getInt(@NotNull String key) {
        // A missing key gives null, while a stored 0 gives 0; this store takes the default before
        // the key.
        return containsKey(key) ? store.getInt(0, key) : null;
    }

    public Long getLong(@NotNull String key) {
        return containsKey(key) ? store.getLongOrDefault(0L, key) : null;
    }
}
