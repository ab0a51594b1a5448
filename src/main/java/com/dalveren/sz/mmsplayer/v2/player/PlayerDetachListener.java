/*
 * Adds one no-argument method to the view's detach callback type, for the player to implement.
 */
package com.dalveren.sz.mmsplayer.v2.player;

import com.dalveren.sz.mmsplayer.v2.player.common.VideoPlayerView;

/** The player's callback for its view leaving the window. */
public interface PlayerDetachListener extends VideoPlayerView.DetachedFromWindowCallback {
    void onViewDetached();
}
