/*
 * Two names for the same lookup, both passing straight to AbConfig.getInt with the key first and
 * the default second.
 */
package com.dalveren.sz.mmsplayercommon.util;

/** The player's whole-number settings, read through its experiment switches ({@link AbConfig}). */
public final class ConfigUtil {
    private ConfigUtil() {
    }

    public static int getInt(String key, int defaultValue) {
        return AbConfig.getInt(key, defaultValue);
    }

    public static int getIntConfig(String key, int defaultValue) {
        return AbConfig.getInt(key, defaultValue);
    }
}
