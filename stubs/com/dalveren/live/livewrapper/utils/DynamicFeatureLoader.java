// Stands for the live plugin's dynamic feature loader (feature delivery, not in the tree): it keeps
// the names of the modules asked for; none is installed.
package com.dalveren.live.livewrapper.utils;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class DynamicFeatureLoader {
    public static final Set<String> requested = new CopyOnWriteArraySet<>();

    private DynamicFeatureLoader() {
    }

    public static void load(String moduleName) {
        requested.add(moduleName);
    }
}
