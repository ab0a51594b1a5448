/*
 * Converts values to strings for the SDK's native side and never returns null: a null value gives
 * "". toJsonString builds a JSON object by reflection from the fields that carry FieldMeta.
 */
package com.dalveren.shpssdk.utils;

/** The SDK's string helper for values it hands to its native side: never null. */
public final class JsonUtils {

    private JsonUtils() {
    }

    /** The value's serialized form (a JSON value's toString is its JSON), or "" for null. */
    public static String serializeToStringOrEmpty(Object value) {
        return value == null ? "" : value.toString();
    }

    /** The text, or "" for null. */
    public static String safeToString(CharSequence value) {
        return value == null ? "" : value.toString();
    }

    /** A JSON object of the fields that carry a FieldMeta name, under that name; "" on failure. */
    public static String toJsonString(Object value) {
        if (value == null) {
            return "";
        }
        try {
            org.json.JSONObject json = new org.json.JSONObject();
            // Only fields declared on the value's own class are read, so annotated fields of a
            // superclass are left out.
            for (java.lang.reflect.Field field : value.getClass().getDeclaredFields()) {
                com.dalveren.shpssdk.annotation.FieldMeta meta =
                        field.getAnnotation(com.dalveren.shpssdk.annotation.FieldMeta.class);
                if (meta != null) {
                    // Makes private annotated fields readable; without this, field.get would
                    // throw.
                    field.setAccessible(true);
                    // Two fields with the same FieldMeta name end as one key, because put replaces
                    // the earlier value.
                    json.put(meta.name(), field.get(value));
                }
            }
            return json.toString();
        } catch (Throwable e) {
            return "";
        }
    }
}
