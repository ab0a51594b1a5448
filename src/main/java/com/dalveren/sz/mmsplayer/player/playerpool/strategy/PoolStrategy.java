package com.dalveren.sz.mmsplayer.player.playerpool.strategy;

import androidx.annotation.NonNull;

import com.dalveren.sz.mmsplayer.player.exoplayer.PlayerModel;

import java.util.List;
import java.util.Map;

public interface PoolStrategy {

    /**
     * Upper bound on pooled players across all scenes.
     */
    int getMaxPlayers();

    // 场景内已准备播放器的上限
    int getSceneCap(int sceneId);

    // 场景内准备中(未在播放)播放器的上限
    int getSceneWeight(int sceneId);

    /**
     * Returns a reusable or newly added player for the scene, or null when limits leave no room.
     */
    PlayerModel findPlayer(@NonNull List pool, @NonNull Map params, String key, int scene);

    /**
     * Picks, stops and resets a player to free a slot; may return null.
     */
    PlayerModel recyclePlayer(int scene, @NonNull List pool, @NonNull Map listeners, @NonNull Map params);
}
