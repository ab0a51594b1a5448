/*
 * One shared instance that reads and writes strings in a private preferences file, which it looks
 * up afresh on every call.
 */
package com.dalveren.sz.mmsplayercommon.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtefen.android.appkit.tools.AppKitContextHolder;

/** The player's stored values (device score, maximum playback speed) in the "mmsplayer_preference" preferences. */
public final class MmsSharedPrefs {
    public static final MmsSharedPrefs INSTANCE = new MmsSharedPrefs();

    private MmsSharedPrefs() {
    }

    /**
     * The SDK's context wins; AppKitContextHolder's is used only while the SDK's is null.
     */
    private SharedPreferences prefs() {
        Context context = AppContextHolder.context;
        return (context == null ? AppKitContextHolder.context : context)
                .getSharedPreferences("mmsplayer_preference", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return prefs().getString(key, null);
    }

    public void putString(String key, String value) {
        // apply() writes to disk in the background, but the in-memory value changes at once, so a
        // getString right after it sees the new value.
        prefs().edit().putString(key, value).apply();
    }
}
