/*
 * Posted to release a shared player: it keeps the player while any live page still shares it, and
 * otherwise tears it down.
 */
package com.dalveren.sz.player.singlton;

import android.content.Context;

/**
 * A business player's last step of release: once no page owns the shared player any more, it is
 * released and leaves the registry; a page that still shares it keeps it.
 */
public class ReleaseTask implements Runnable {
    public final PlayerWrapper wrapper;
    public final Context appContext;

    public ReleaseTask(PlayerWrapper wrapper, Context appContext) {
        this.wrapper = wrapper;
        this.appContext = appContext;
    }

    @Override
    public void run() {
        // Only collected pages leave the list here, so a page that is still alive counts as
        // sharing even if it never attached.
        wrapper.owners.removeIf(reference -> reference.get() == null);
        if (!wrapper.owners.isEmpty()) {
            return;
        }
        // Cleared before release, so isPlayingWanted and dispatchCommand see no owner from then
        // on.
        wrapper.currentOwner = null;
        wrapper.player.release();
        // Comes last; the registry drops the key only if it still maps to this wrapper.
        PlayerRegistry.remove(wrapper);
    }
}
