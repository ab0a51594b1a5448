/*
 * Wraps a source key-value store with an LruCache of the boolean, string, int and long values read
 * from it. A read looks in the cache first and, on a miss, in the source. For an absent key it
 * caches a sentinel, so a missing key is not looked up twice. Every write path drops the affected
 * key, or the whole cache, before passing the call on. All other reads pass straight through to
 * the source.
 */
package com.dalveren.app.infra.storage.mmkv;

import android.content.SharedPreferences;
import android.os.Parcelable;
import android.util.LruCache;

import com.dalveren.core.datastore.DataStoreKey;
import com.dalveren.core.datastore.KeyValueStore;

import org.jetbrains.annotations.NotNull;

import java.util.function.Function;

/**
 * A launch store with the values of its last read keys kept in memory (MmkvStoreManager); a key
 * that is written or removed is read again from the source store.
 */
final class LaunchCachedDataStore implements KeyValueStore {
    /**
     * The cache value for a key the source lacks. LruCache refuses null values, and the sentinel
     * tells a known-absent key apart from an uncached one.
     */
    private static final Object ABSENT = new Object();

    private final KeyValueStore source;
    private final LruCache<String, Object> cache;

    LaunchCachedDataStore(KeyValueStore source, int maxSize) {
        this.source = source;
        // maxSize counts entries, since sizeOf is not overridden, and it must be positive or
        // LruCache throws.
        this.cache = new LruCache<>(maxSize);
    }

    /**
     * Returns the cached value, the sentinel or null. For a missing key "x", the first call finds
     * no entry, sees that source.contains is false, caches the sentinel and returns null. The next
     * call returns the sentinel, which the typed getters reject in favour of their default.
     */
    private Object cached(String key, Function<String, Object> read) {
        Object value = cache.get(key);
        if (value == null) {
            value = source.contains(key) ? read.apply(key) : null;
            cache.put(key, value == null ? ABSENT : value);
        }
        return value;
    }

    @Override
    public void clearAll() {
        cache.evictAll();
        source.clearAll();
    }

    @Override
    public void clearMemory() {
        cache.evictAll();
        source.clearMemory();
    }

    @Override
    public void importPreferences(@NotNull SharedPreferences prefs) {
        cache.evictAll();
        source.importPreferences(prefs);
    }

    @Override
    public void remove(@NotNull String key) {
        cache.remove(key);
        source.remove(key);
    }

    @Override
    public void removeAll(@NotNull String[] keys) {
        // Drops every cached key, not only the given ones, before removing the keys from the
        // source.
        cache.evictAll();
        source.removeAll(keys);
    }

    @Override
    public <T> void registerListener(String key, @NotNull DataStoreKey<T> dataStoreKey) {
        // Forgets the key, so the next read goes back to the source.
        cache.remove(key);
        source.registerListener(key, dataStoreKey);
    }

    @Override
    public boolean getBoolean(@NotNull String key) {
        return getBoolean(key, false);
    }

    @Override
    public boolean getBoolean(@NotNull String key, boolean defValue) {
        Object value = cached(key, source::getBoolean);
        // Only a cached Boolean is returned. If a key was first read as another type, that cached
        // value stays, so a later read here gives defValue without asking the source.
        return value instanceof Boolean ? (Boolean) value : defValue;
    }

    @Override
    public String getString(@NotNull String key, @NotNull String defValue) {
        Object value = cached(key, source::getString);
        return value instanceof String ? (String) value : defValue;
    }

    @Override
    public String getString(@NotNull String key) {
        Object value = cached(key, source::getString);
        return value instanceof String ? (String) value : null;
    }

    @Override
    public int getInt(@NotNull String key, int defValue) {
        Object value = cached(key, source::getInt);
        return value instanceof Integer ? (Integer) value : defValue;
    }

    @Override
    public int getInt(@NotNull String key) {
        return getInt(key, 0);
    }

    @Override
    public long getLong(@NotNull String key) {
        return getLong(key, 0L);
    }

    @Override
    public long getLong(@NotNull String key, long defValue) {
        Object value = cached(key, source::getLong);
        return value instanceof Long ? (Long) value : defValue;
    }

    @Override
    public double getDouble(@NotNull String key) {
        // Doubles, bytes, floats and parcelables are not cached; they are always read from the
        // source.
        return source.getDouble(key);
    }

    @Override
    public byte[] getBytes(@NotNull String key) {
        return source.getBytes(key);
    }

    @Override
    public float getFloat(@NotNull String key, float defValue) {
        return source.getFloat(key, defValue);
    }

    @Override
    public float getFloat2(@NotNull String key) {
        return source.getFloat2(key);
    }

    @Override
    public double getDoubleOrDefault(@NotNull String key, double defaultValue) {
        return source.getDoubleOrDefault(key, defaultValue);
    }

    @Override
    public byte[] getBytesOrDefault(@NotNull String key, @NotNull byte[] defaultValue) {
        return source.getBytesOrDefault(key, defaultValue);
    }

    @Override
    public boolean contains(@NotNull String key) {
        // Not cached, so it answers from the source directly.
        return source.contains(key);
    }

    @NotNull
    @Override
    public String[] getAllKeys() {
        return source.getAllKeys();
    }

    @Override
    public Parcelable getParcelable(@NotNull Class clazz, @NotNull String key) {
        return source.getParcelable(clazz, key);
    }

    @Override
    public <T extends Parcelable> T getParcelableOrDefault(String key, @NotNull Class<T> clazz, T defaultValue) {
        return source.getParcelableOrDefault(key, clazz, defaultValue);
    }
}
