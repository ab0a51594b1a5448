package com.dalveren.chat.sdk;

import com.dalveren.core.datastore.DataStoreValue;

import org.jetbrains.annotations.NotNull;

/**
 * Key-value store that keeps nothing: writes and removes are dropped, and reads never return a
 * stored value.
 */
public final class NoOpKeyValueStore implements KeyValueStore {
    public static final NoOpKeyValueStore INSTANCE = new NoOpKeyValueStore();

    @NotNull
    @Override
    public byte[] getBytes(@NotNull String key, @NotNull byte[] defaultValue) {
        return defaultValue;
    }

    @Override
    public <T> void putValue(String key, @NotNull DataStoreValue<T> value) {
    }

    @Override
    public int getInt(@NotNull String key, int defaultValue) {
        // Ignores defaultValue and always returns -1, unlike getBytes, so callers cannot tell a
        // missing key from a stored -1.
        return -1;
    }

    @Override
    public long getLong(@NotNull String key, long defaultValue) {
        return -1;
    }

    @Override
    public String getString(@NotNull String key, @NotNull String defaultValue) {
        // Returns null rather than defaultValue despite the non-null parameter, so callers must
        // null-check the result.
        return null;
    }

    @Override
    public void remove(@NotNull String key) {
    }
}
