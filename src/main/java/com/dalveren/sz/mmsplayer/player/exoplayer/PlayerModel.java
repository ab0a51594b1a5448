/*
 * A mutable record. The manager picks it by prepared, available and reuseScene; the other public
 * fields are set by its users.
 */
package com.dalveren.sz.mmsplayer.player.exoplayer;

import androidx.annotation.NonNull;

import com.dalveren.sz.mmsplayer.player.common.BasePlayer;

/** One pooled player and what the pool knows of it: the video it holds, its scene, when last used. */
public class PlayerModel {
    public final BasePlayer player;
    public String url;
    /** The scene the player was last prepared in, and the scene it may be reused in without release (-1: none). */
    public int sceneId;
    public int reuseScene;
    public boolean prepared;
    /**
     * New models start available and unprepared, so obtainPlayerModel can hand one out at once.
     */
    public boolean available = true;
    public boolean forceVideo;
    public int priority;
    /**
     * Wall-clock time at creation, until a user updates it.
     */
    public long lastUseTime = System.currentTimeMillis();

    public PlayerModel(BasePlayer player, int sceneId) {
        this.player = player;
        this.sceneId = sceneId;
        // Both scenes start as the scene the model was created for.
        this.reuseScene = sceneId;
    }

    @NonNull
    @Override
    public String toString() {
        return "PlayerModel{url=" + url + ", sceneId=" + sceneId + ", reuseScene=" + reuseScene + ", prepared=" + prepared + "}";
    }
}
