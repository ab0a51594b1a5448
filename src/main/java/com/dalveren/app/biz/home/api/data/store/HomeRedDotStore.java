/*
 * Persists the red dot state in the caller's SharedPreferences under two keys; onReceiveNewRedDot
 * writes them and the two getters read them.
 */
package com.dalveren.app.biz.home.api.data.store;

import android.content.SharedPreferences;

import com.dalveren.app.biz.home.api.network.reddot.RedDotItem;

import org.jetbrains.annotations.NotNull;

/**
 * Keeps the home page's red dot (type 28): the last value the server gave and whether the dot
 * shows. A value that differs from the stored one is new and shows the dot.
 */
public class HomeRedDotStore {

    /**
     * Both keys share the caller's preferences file, so they must not clash with its other keys.
     */
    private static final String KEY_VALUE = "home_red_dot_value";
    private static final String KEY_SHOWN = "home_red_dot_shown";

    private final SharedPreferences preferences;

    public HomeRedDotStore(@NotNull SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public boolean isDotShown() {
        return preferences.getBoolean(KEY_SHOWN, false);
    }

    @NotNull
    public RedDotItem getRedDotData() {
        // Before any value is stored the value reads as 0, giving RedDotItem(28, 0).
        return new RedDotItem(28, preferences.getInt(KEY_VALUE, 0));
    }

    public void onReceiveNewRedDot(int value) {
        // A first value of 0 counts as unchanged, so the dot stays hidden; e.g. stored 3, then 5
        // stores 5 and shows the dot, then 5 again changes nothing.
        if (value != preferences.getInt(KEY_VALUE, 0)) {
            // Both keys go in one edit so they change together; apply writes in the background,
            // and nothing in this class sets the shown flag back to false.
            preferences.edit().putInt(KEY_VALUE, value).putBoolean(KEY_SHOWN, true).apply();
        }
    }
}
