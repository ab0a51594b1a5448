/*
 * Replaces MMKV under Robolectric with a plain Java store. mmkvWithID hands back one MMKV per id,
 * kept in the static stores map. Each instance's shadow holds strings and longs in one sorted map
 * and string sets in a separate map. stores is never cleared here, so tests must clear it
 * themselves or the contents carry over.
 */
package com.ixtefen.reactpush.usage;

import com.tencent.mmkv.MMKV;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/** Test seam for MMKV, whose native library does not load on the JVM: an in-memory store per id. */
@Implements(MMKV.class)
public class ShadowMMKV {
    /**
     * Static, so every store outlives its test unless the test clears this map.
     */
    public static final Map<String, MMKV> stores = new HashMap<>();
    /**
     * TreeMap keeps keys sorted, so allKeys returns them in ascending order.
     */
    private final Map<String, String> values = new TreeMap<>();

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void __constructor__(long handle) {
    }

    @Implementation
    protected static MMKV mmkvWithID(String id, int mode) {
        // The long-handle constructor is a no-op under this shadow, so handle 1 is never read;
        // mode is ignored, and a repeated id returns the same instance.
        return stores.computeIfAbsent(id, k -> ReflectionHelpers.callConstructor(MMKV.class,
                ReflectionHelpers.ClassParameter.from(long.class, 1L)));
    }

    @Implementation
    protected static MMKV defaultMMKV() {
        // The default store is simply the one under id DefaultMMKV.
        return mmkvWithID("DefaultMMKV", 1);
    }

    @Implementation
    protected void lock() {
    }

    @Implementation
    protected void unlock() {
    }

    @Implementation
    protected void checkContentChangedByOuterProcess() {
    }

    @Implementation
    protected boolean encode(String key, String value) {
        values.put(key, value);
        return true;
    }

    @Implementation
    protected String decodeString(String key, String defaultValue) {
        return values.getOrDefault(key, defaultValue);
    }

    @Implementation
    protected boolean encode(String key, long value) {
        // Longs are kept as decimal strings in the same map, so decodeString on a long key returns
        // its digits, and decodeLong on a non-numeric string throws NumberFormatException.
        values.put(key, Long.toString(value));
        return true;
    }

    @Implementation
    protected long decodeLong(String key, long defaultValue) {
        String value = values.get(key);
        return value == null ? defaultValue : Long.parseLong(value);
    }

    @Implementation
    protected boolean containsKey(String key) {
        return values.containsKey(key);
    }

    @Implementation
    protected String[] allKeys() {
        return values.keySet().toArray(new String[0]);
    }

    @Implementation
    protected void removeValueForKey(String key) {
        values.remove(key);
        // A key may hold a string or a set, so both maps are cleared.
        sets.remove(key);
    }

    /**
     * Sets live apart from values, so allKeys omits them and containsKey is false for them.
     */
    private final Map<String, Set<String>> sets = new HashMap<>();

    @Implementation
    protected boolean encode(String key, Set<String> value) {
        // Sets are copied into a LinkedHashSet on write and on read, so the caller and the store
        // never share a set, and insertion order is kept.
        sets.put(key, new LinkedHashSet<>(value));
        return true;
    }

    @Implementation
    protected Set<String> decodeStringSet(String key, Set<String> defaultValue, Class<? extends Set> cls) {
        Set<String> value = sets.get(key);
        // cls is ignored, and a missing key returns the default as given.
        return value == null ? defaultValue : new LinkedHashSet<>(value);
    }
}
