/*
 * Reflection helpers that call no-argument methods or read fields by name. Every failure becomes
 * null: a missing class or member, denied access, or an exception thrown by the call. A null
 * result is therefore ambiguous, because it can be a failure or a real null value.
 */
package com.dalveren.shpssdk.utils;

import java.lang.reflect.Method;

/** Calls a method without arguments by name; null when it cannot be called. */
public final class ReflectUtils2 {
    private ReflectUtils2() {
    }

    /**
     * getDeclaredMethod finds only a method declared on that class itself, not an inherited one. A
     * non-static method throws on invoke(null) because there is no receiver, and so gives null.
     */
    public static Object invokeStaticNoArgsByName(String className, String methodName) {
        try {
            Method method = Class.forName(className).getDeclaredMethod(methodName);
            method.setAccessible(true);
            return method.invoke(null);
        } catch (Throwable e) {
            return null;
        }
    }

    /** The value of a field of the target's class by name; null when it cannot be read. */
    public static Object getFieldOf(Object target, String fieldName) {
        if (target == null) {
            return null;
        }
        try {
            // getField finds only public fields, including inherited ones, so a non-public field
            // gives null.
            java.lang.reflect.Field field = target.getClass().getField(fieldName);
            field.setAccessible(true);
            return field.get(target);
        } catch (Throwable e) {
            return null;
        }
    }

    /** The value of a static field of the class by name; null when it cannot be read. */
    public static Object getStaticField(Class<?> owner, String fieldName) {
        try {
            // Unlike getFieldOf, getDeclaredField finds a field of any access declared on owner
            // itself, but no inherited one. A null owner throws here and gives null.
            java.lang.reflect.Field field = owner.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(null);
        } catch (Throwable e) {
            return null;
        }
    }

    public static Object invokeNoArgs(Object target, String methodName) {
        if (target == null) {
            return null;
        }
        try {
            // getMethod finds only public methods, including inherited ones, on the target's
            // runtime class.
            Method method = target.getClass().getMethod(methodName);
            method.setAccessible(true);
            return method.invoke(target);
        } catch (Throwable e) {
            return null;
        }
    }
}
