/*
 * A page sharing a player: it hears the player's events and, besides those, when the surface is
 * ready.
 */
package com.dalveren.sz.player.singlton;

import com.dalveren.sz.sszplayer.listeners.PlayerEventListener;

/** One of the pages that share a registered player; the current owner hears its events. */
public interface PlayerOwner extends PlayerEventListener {
    void onSurfaceReady();
}
