/*
 * Unlike ConfigUtil, this takes the default first and the toggle name second.
 */
package com.dalveren.sz.mmsplayercommon.util;

/** The player's feature toggles: a toggle's value, or the default while it is not set. */
public final class ToggleUtil {
    private ToggleUtil() {
    }

    public static int getToggleValue(int defaultValue, String toggle) {
        return ConfigUtil.getInt(toggle, defaultValue);
    }
}
