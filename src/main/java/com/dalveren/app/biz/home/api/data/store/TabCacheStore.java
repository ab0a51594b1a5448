package com.dalveren.app.biz.home.api.data.store;

import androidx.collection.y;

import org.jetbrains.annotations.NotNull;

/**
 * Reads and replaces the whole tab cache map, keyed by Long.
 */
public interface TabCacheStore {

    @NotNull
    y<Long, TabCacheEntry> getTabCache();

    void setTabCache(@NotNull y<Long, TabCacheEntry> cache);
}
