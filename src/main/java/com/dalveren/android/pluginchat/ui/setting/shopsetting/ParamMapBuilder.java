/*
 * Turns alternating string arguments into a Gson JsonObject of string properties, and of and
 * create just call build. Each key pairs with the value after it, so build("a", "1", "b") gives
 * {"a":"1"}: a trailing key with no value is skipped.
 */
package com.dalveren.android.pluginchat.ui.setting.shopsetting;

import com.google.gson.JsonObject;

/**
 * Builds a JsonObject from alternating key/value arguments ("k1", v1, "k2", v2, ...).
 */
public final class ParamMapBuilder {
    private ParamMapBuilder() {
    }

    public static JsonObject build(String... keyValues) {
        JsonObject params = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.addProperty(keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    public static JsonObject of(String... keyValues) {
        return build(keyValues);
    }

    public static JsonObject create(String... keyValues) {
        return build(keyValues);
    }
}
