package com.dalveren.app.biz.home.api.data.store;

import androidx.collection.SimpleArrayMap;

import org.jetbrains.annotations.NotNull;

/**
 * Reads and replaces the whole tab cache map, keyed by Long.
 */
public interface TabCacheStore {

    @NotNull
    SimpleArrayMap<Long, TabCacheEntry> getTabCache();

    void setTabCache(@NotNull SimpleArrayMap<Long, TabCacheEntry> cache);
}
