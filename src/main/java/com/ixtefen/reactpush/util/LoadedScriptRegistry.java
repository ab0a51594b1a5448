package com.ixtefen.reactpush.util;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Script paths already loaded into a catalyst instance in this process.
 */
public final class LoadedScriptRegistry {
    public static final Set<String> loadedScripts = ConcurrentHashMap.newKeySet();

    private LoadedScriptRegistry() {
    }
}
