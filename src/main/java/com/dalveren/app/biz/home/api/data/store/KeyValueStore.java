package com.dalveren.app.biz.home.api.data.store;

import org.jetbrains.annotations.NotNull;

/**
 * Stores long values by string key; getKey returns a non-null key string.
 */
public interface KeyValueStore {

    long getLongValue(@NotNull String key);

    void setLongValue(long value, @NotNull String key);

    void removeValue(@NotNull String key);

    @NotNull
    String getKey();
}
