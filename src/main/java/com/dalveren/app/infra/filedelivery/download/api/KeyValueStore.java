package com.dalveren.app.infra.filedelivery.download.api;

import org.jetbrains.annotations.NotNull;

/**
 * Lightweight key-value store for metadata.
 */
public interface KeyValueStore {
    /**
     * Retrieve a string value by key.
     */
    String getString(@NotNull String key);
    
    /**
     * Store a string value by key.
     */
    void putString(@NotNull String key, @NotNull String value);
}
