package com.dalveren.chat.sdk;

import com.dalveren.core.datastore.DataStoreValue;

import org.jetbrains.annotations.NotNull;

/**
 * Typed key-value storage. Reads take a default for a missing key, though an implementation may
 * ignore it.
 */
public interface KeyValueStore {
    @NotNull
    byte[] getBytes(@NotNull String key, @NotNull byte[] defaultValue);

    <T> void putValue(String key, @NotNull DataStoreValue<T> value);

    int getInt(@NotNull String key, int defaultValue);

    long getLong(@NotNull String key, long defaultValue);

    /**
     * Not marked non-null, so a null result must be allowed for.
     */
    String getString(@NotNull String key, @NotNull String defaultValue);

    void remove(@NotNull String key);
}
