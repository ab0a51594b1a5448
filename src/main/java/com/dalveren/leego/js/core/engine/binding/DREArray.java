/*
 * Wraps a list of JS values and reads them by index with casts.
 */
package com.dalveren.leego.js.core.engine.binding;

import java.util.ArrayList;
import java.util.List;

/**
 * An array passed from JS: typed reads by index.
 */
public class DREArray {
    private final List<Object> values;

    public DREArray() {
        this(new ArrayList<>());
    }

    public DREArray(List<Object> values) {
        // The list is held as given, not copied, so later changes by the caller show through.
        this.values = values;
    }

    public int size() {
        return values.size();
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public Object get(int index) {
        // An index outside 0 until size() throws IndexOutOfBoundsException.
        return values.get(index);
    }

    public String getString(int index) {
        Object value = values.get(index);
        // Any non-null value is turned into text; 3 reads as "3".
        return value == null ? null : String.valueOf(value);
    }

    public int getInt(int index) {
        // The cast truncates: 2.9 reads as 2; a null element throws NullPointerException and a
        // non-number ClassCastException.
        return ((Number) values.get(index)).intValue();
    }

    public long getLong(int index) {
        return ((Number) values.get(index)).longValue();
    }

    public boolean getBoolean(int index) {
        // Unboxing a null element throws NullPointerException.
        return (Boolean) values.get(index);
    }

    public DREMap getMap(int index) {
        return (DREMap) values.get(index);
    }
}
