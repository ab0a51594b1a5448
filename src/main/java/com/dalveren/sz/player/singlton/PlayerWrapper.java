/*
 * Tracks which pages share one BasePlayer. owners holds every page by weak reference, currentOwner
 * holds the page that attached last, and playing holds each page's wish to play. Only the current
 * owner's commands reach the player, and only its wish counts in isPlayingWanted. Because pages
 * are held weakly, a page that is gone stops counting without anyone removing it.
 */
package com.dalveren.sz.player.singlton;

import com.dalveren.sz.player.base.BasePlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * One registered player and the pages that share it: the last one to attach owns it; each owner's
 * wish to play is kept, owner or not.
 */
public class PlayerWrapper {
    /** The player plays one media list and seeks at once. */
    public static final int MODE_SINGLE = 0;

    public final String playerKey;
    public final BasePlayer player;
    public int mode = MODE_SINGLE;
    /**
     * Weak references keep a destroyed page from staying reachable through the shared player;
     * ReleaseTask prunes the references that have been cleared.
     */
    public final List<WeakReference<PlayerOwner>> owners = new ArrayList<>();
    public WeakReference<PlayerOwner> currentOwner;
    /**
     * A WeakHashMap, so a page's entry drops once the page is collected.
     */
    public final Map<PlayerOwner, Boolean> playing = new WeakHashMap<>();

    public PlayerWrapper(String playerKey, BasePlayer player) {
        this.playerKey = playerKey;
        this.player = player;
    }

    public boolean isOwnedBy(PlayerOwner owner) {
        // False when no page has attached yet or the owner was collected, since get() then returns
        // null, which a non-null owner never matches.
        return currentOwner != null && currentOwner.get() == owner;
    }

    public void addOwner(PlayerOwner owner) {
        // Compared by identity, so adding the same page twice keeps one entry; cleared references
        // are passed over here, not removed.
        for (WeakReference<PlayerOwner> reference : owners) {
            if (reference.get() == owner) {
                return;
            }
        }
        owners.add(new WeakReference<>(owner));
    }

    /** The owner takes the player. */
    public void attach(PlayerOwner owner) {
        addOwner(owner);
        // Replaces the previous owner without telling it; that page stays in owners.
        currentOwner = new WeakReference<>(owner);
    }

    public void updatePlaying(PlayerOwner owner, boolean isPlaying) {
        // Recorded for any page, owner or not, so a page's wish is already there if it takes the
        // player later.
        playing.put(owner, isPlaying);
    }

    /** Whether the current owner wants the player playing. */
    public boolean isPlayingWanted() {
        PlayerOwner owner = currentOwner == null ? null : currentOwner.get();
        // Boolean.TRUE.equals treats a missing entry as not playing.
        return owner != null && Boolean.TRUE.equals(playing.get(owner));
    }

    /** Hands the command to the player when the owner holds it; null otherwise. */
    public Object dispatchCommand(PlayerOwner owner, int commandType, Object[] extras) {
        // A page that attached earlier can't drive the player once another page has attached after
        // it.
        return isOwnedBy(owner) ? player.onCommand(commandType, extras) : null;
    }
}
