/*
 * Finds a field declared on the class itself, so inherited fields are not found, and opens it for
 * access.
 */
package com.dalveren.app.infra.utils;

import java.lang.reflect.Field;

/** Reflection helpers. */
public final class ReflectionUtils {
    private ReflectionUtils() {
    }

    /** The accessible field name declared by clazz, or null when it has none. */
    public static Field getField(Class<?> clazz, String name) {
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }
}
