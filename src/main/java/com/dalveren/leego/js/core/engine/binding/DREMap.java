/*
 * Wraps a map of JS values read by key; each getter has its own rule for a missing entry.
 */
package com.dalveren.leego.js.core.engine.binding;

import java.util.HashMap;
import java.util.Map;

/**
 * An object passed from JS: typed reads by key.
 */
public class DREMap {
    private final Map<String, Object> values;

    public DREMap() {
        this(new HashMap<>());
    }

    public DREMap(Map<String, Object> values) {
        this.values = values;
    }

    public DREArray getArray(String key) {
        // A missing key gives null; a value of another type throws ClassCastException.
        return (DREArray) values.get(key);
    }

    public long getLong(String key) {
        Object value = values.get(key);
        // Unlike getInt, a missing or non-number value quietly reads as 0.
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    /** A missing or non-boolean value reads as false. */
    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(values.get(key));
    }

    /** A missing value throws, as the engine's map does; a number is cut to an int. */
    public int getInt(String key) {
        Object value = values.get(key);
        if (!(value instanceof Number)) {
            throw new IllegalArgumentException("no number under " + key);
        }
        // Example: 3.7 reads as 3.
        return ((Number) value).intValue();
    }

    public String getString(String key) {
        Object value = values.get(key);
        // Any non-null value is turned into text; a missing key gives null.
        return value == null ? null : value.toString();
    }
}
