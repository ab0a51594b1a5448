/*
 * Writes an int id and a string name into a Gson JsonObject under keys the caller chooses.
 */
package com.dalveren.app.biz.chat.impl.data.viewmodel.chat;

import com.google.gson.JsonObject;

/**
 * Fills JSON arguments of pages and events.
 */
public final class JsonPropertyHelper {

    private JsonPropertyHelper() {
    }

    /** Adds an id and a name under the given property names. */
    public static void addIdAndName(int id, JsonObject json, String idKey, String nameKey, String name) {
        json.addProperty(idKey, id);
        // If both keys are equal, the name overwrites the id.
        json.addProperty(nameKey, name);
    }
}
