/*
 * A single callback whose only argument is the url whose player was taken.
 */
package com.dalveren.sz.mmsplayer.player.playerview;

/** Told when the pool takes the player of the given url away for another video. */
public interface PlayerRecycleListener {
    void onPlayerRecycle(String url);
}
