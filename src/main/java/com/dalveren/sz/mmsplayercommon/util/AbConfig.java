/*
 * Turns a switch's stored text into an int.
 */
package com.dalveren.sz.mmsplayercommon.util;

/**
 * The player's experiment switches, read as whole numbers from the player's preferences; a switch
 * that is not set, or is no number, gives the default.
 */
public final class AbConfig {
    private AbConfig() {
    }

    public static int getInt(String key, int defaultValue) {
        String value = MmsSharedPrefs.INSTANCE.getString(key);
        if (value == null) {
            return defaultValue;
        }
        try {
            // Whitespace is trimmed first, so " 3 " gives 3, while "3.5" or "abc" throws and gives
            // the default.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
