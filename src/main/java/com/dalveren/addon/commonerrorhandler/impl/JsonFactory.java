package com.dalveren.addon.commonerrorhandler.impl;

import com.google.gson.JsonObject;

public final class JsonFactory {
    /**
     * Builds an object with exactly one property. A null value is stored as JSON null.
     */
    public static JsonObject createPayload(String key, String value) {
        JsonObject obj = new JsonObject();
        obj.addProperty(key, value);
        return obj;
    }
}
