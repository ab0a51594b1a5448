/*
 * Stores parsed node properties in a SparseArray keyed by int id and reads them back with type
 * coercion.
 */
package com.dalveren.leego.renderv3.vaf.virtualview.template.creator;

import android.util.SparseArray;

/**
 * Parsed node properties keyed by the property's key id; a read of an absent key gives null.
 */
public class PropertyMap {
    private final SparseArray<Object> values = new SparseArray<>();

    public Boolean getBoolean(int key) {
        Object value = values.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Strings are parsed: "true" in any case gives true and any other text gives false. Other
        // types, such as Integer 1, give null.
        if (value instanceof String) {
            return Boolean.parseBoolean((String) value);
        }
        return null;
    }
}
