/*
 * Reads a page's orientation number from its route JSON into an immutable value. Falls back to the
 * shared DEFAULT of 0 when the key is missing or not numeric.
 */
package com.dalveren.app.infra.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The screen orientation a page asks for, read from the "__orient__" value of its route JSON.
 */
public final class OrientationConfig {
    public static final OrientationConfig DEFAULT = new OrientationConfig(0);

    private final int orientation;

    private OrientationConfig(int orientation) {
        this.orientation = orientation;
    }

    /** The config of the JSON's "__orient__" number; DEFAULT when it has none. */
    public static OrientationConfig fromJson(JsonObject json) {
        JsonElement value = json.get("__orient__");
        // A string such as "1", a JSON null or an object all give DEFAULT; the json argument
        // itself must not be null.
        if (value == null || !value.isJsonPrimitive() || !value.getAsJsonPrimitive().isNumber()) {
            return DEFAULT;
        }
        // getAsInt keeps only the integer part of a fraction, e.g. 2.7 gives 2.
        return new OrientationConfig(value.getAsInt());
    }

    public int getOrientation() {
        return orientation;
    }
}
