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
        return (DREArray) values.get(key);
    }

    public long getLong(String key) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }
}
