/*
 * Static helpers only; the class cannot be instantiated.
 */
package com.ixtefen.reactpush.data;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Helpers over manifests.
 */
public final class ManifestUtils {
    private ManifestUtils() {
    }

    /** The manifest's plugins by name, in manifest order. */
    public static Map<String, Plugin> createPluginMap(Manifest manifest) {
        Map<String, Plugin> plugins = new LinkedHashMap<>();
        for (Plugin plugin : manifest.getPlugins()) {
            // With duplicate names the later plugin wins, but the key keeps its first position.
            plugins.put(plugin.getPlugin(), plugin);
        }
        return plugins;
    }
}
