/*
 * LivePlayer keeps the host given to prepare and drops it in resetPlayback.
 */
package com.dalveren.sz.mmsplayer.player.common;

/** A view a pooled player draws on; the pool weighs a visible host's player higher when it recycles. */
public interface PlayerHost {
    boolean isVisible();
}
