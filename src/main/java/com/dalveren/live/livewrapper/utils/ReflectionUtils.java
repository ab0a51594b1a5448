/*
 * Looks up classes by name without failing when they are absent, and records class names in a
 * concurrent set that any thread may add to.
 */
package com.dalveren.live.livewrapper.utils;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Classes the live wrapper reaches by name, which may be absent at run time; the ones used are noted. */
public final class ReflectionUtils {
    public static final Set<String> usedClasses = ConcurrentHashMap.newKeySet();

    private ReflectionUtils() {
    }

    /** Null when the class is not there. */
    public static Class<?> findClass(String name) {
        try {
            // Catching Throwable also catches linkage and initializer errors raised while the
            // class loads, so those give null too.
            return Class.forName(name);
        } catch (Throwable t) {
            return null;
        }
    }

    public static void onClassUsed(String name) {
        // Adding a name twice leaves a single entry.
        usedClasses.add(name);
    }
}
