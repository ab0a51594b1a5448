package com.dalveren.ccms.interfaces;

import org.jetbrains.annotations.NotNull;

/**
 * Key-value persistence used for node stores. Parameter order differs between methods: some take
 * the key first, others the value first.
 */
public interface KeyValueStore {
    void clearAll();

    boolean getBoolean(@NotNull String key, boolean defaultValue);

    float getFloat(float defaultValue, @NotNull String key);

    double getDouble(double defaultValue, @NotNull String key);

    int getInt(int defaultValue, @NotNull String key);

    /**
     * Returns defaultValue when the key is absent, unlike getLong, which takes no default.
     */
    long getLongOrDefault(long defaultValue, @NotNull String key);

    String getStringOrDefault(@NotNull String key, String defaultValue);

    long getLong(@NotNull String key);

    String getString(@NotNull String key);

    void removeKey(@NotNull String key);

    boolean putBoolean(@NotNull String key, boolean value);

    boolean putFloat(float value, @NotNull String key);

    boolean putDouble(double value, @NotNull String key);

    boolean putInt(int value, @NotNull String key);

    boolean putLong(long value, @NotNull String key);

    boolean writeString(@NotNull String key, String value);

    String[] allKeys();
}
