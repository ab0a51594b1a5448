/*
 * Looks up a namespace's exception callback in a concurrent map.
 */
package com.dalveren.leego;

import com.dalveren.leego.js.core.exception.ExceptionCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Per-namespace engine configuration; callers read the exception callback of a namespace
 * ("_HUMMER_SDK_NAMESPACE_DEFAULT_" for the default one), null when none is set.
 */
public final class DREConfigManager {
    private static final Map<String, ExceptionCallback> EXCEPTIONS = new ConcurrentHashMap<>();

    private DREConfigManager() {
    }

    public static ExceptionCallback getException(String namespace) {
        // ConcurrentHashMap.get throws on a null key, so a null namespace is answered with null
        // first.
        if (namespace == null) {
            return null;
        }
        return EXCEPTIONS.get(namespace);
    }
}
