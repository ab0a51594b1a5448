/*
 * Keeps one PlayerWrapper per key in a static map. obtain finds or creates the wrapper and records
 * the page as an owner, isPlaying asks about the current owner's wish to play, and remove drops
 * the wrapper after ReleaseTask has released its player. All map access is synchronized on the
 * class, while handler posts work to the main thread.
 */
package com.dalveren.sz.player.singlton;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalveren.sz.player.base.BasePlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * The process's shared business players, one per use type (its player key): pages of one use type
 * share its player, made on the application's context when first asked for.
 */
public final class PlayerRegistry {
    /** Where released players are torn down, after the page that let them go. */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by player key; an entry stays until remove, so a wrapper outlives the pages that used
     * it until its release task runs.
     */
    private static final Map<String, PlayerWrapper> wrappers = new HashMap<>();

    private PlayerRegistry() {
    }

    public static synchronized PlayerWrapper obtain(Context appContext, String playerKey, PlayerOwner owner) {
        PlayerWrapper wrapper = wrappers.get(playerKey);
        if (wrapper == null) {
            // The player is built on the context passed in; the player outlives any single page,
            // so it takes the application context.
            wrapper = new PlayerWrapper(playerKey, new BasePlayer(appContext));
            wrappers.put(playerKey, wrapper);
        }
        // obtain only registers the page as an owner; the page takes the player only when attach
        // is called on the wrapper.
        wrapper.addOwner(owner);
        return wrapper;
    }

    public static boolean isSingle(int mode) {
        // Only MODE_SINGLE (0) counts as single.
        return mode == PlayerWrapper.MODE_SINGLE;
    }

    /** Whether the player of the key is registered and its owner wants it playing. */
    public static synchronized boolean isPlaying(String playerKey) {
        PlayerWrapper wrapper = wrappers.get(playerKey);
        return wrapper != null && wrapper.isPlayingWanted();
    }

    /** Drops the wrapper unless another one has taken its key since. */
    static synchronized void remove(PlayerWrapper wrapper) {
        // An identity check: if a newer wrapper was made for the same key after this one, the
        // newer one is kept.
        if (wrappers.get(wrapper.playerKey) == wrapper) {
            wrappers.remove(wrapper.playerKey);
        }
    }
}
