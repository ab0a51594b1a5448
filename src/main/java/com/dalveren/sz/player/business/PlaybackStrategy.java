/*
 * Splits a business player's rebinding into two hooks around applying its container and config:
 * reset runs first, then apply with the saved media.
 */
package com.dalveren.sz.player.business;

import androidx.annotation.NonNull;

import com.dalveren.sz.player.bean.MediaSourceInfo;

/** How a business player sets its shared player up again when it takes it (bindPlayer). */
public abstract class PlaybackStrategy {
    /**
     * One static instance shared by every player that uses it, so it is not tied to any single
     * player.
     */
    public static final PlaybackStrategy START = new StartStrategy();

    /** Runs once the container and config are applied. */
    public abstract void apply(BaseBusinessPlayer<?> player, @NonNull MediaSourceInfo info);

    /** Runs before the container and config are applied. */
    public abstract void reset(BaseBusinessPlayer<?> player);
}
