package com.dalveren.sz.mmsplayer.player.playerpool.strategy;

import androidx.annotation.NonNull;

import com.dalveren.sz.mmsplayer.player.common.BasePlayer;
import com.dalveren.sz.mmsplayer.player.exoplayer.PlayerManager;
import com.dalveren.sz.mmsplayer.player.exoplayer.PlayerModel;
import com.dalveren.sz.mmsplayer.player.liveplayer.LivePlayer;
import com.dalveren.sz.mmsplayer.player.playerpool.PlayerPool;
import com.dalveren.sz.mmsplayer.player.playerview.PlayerRecycleListener;
import com.dalveren.sz.mmsplayer.player.playerview.SceneUtil;
import com.dalveren.sz.mmsplayercommon.util.LogUtil;
import com.dalveren.sz.mmsplayercommon.util.ToggleUtil;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Fixed limits of 5; recycling takes the least recently used player that is not playing.
 */
public class SimpleStrategy implements PoolStrategy {

    public static final Comparator<PlayerModel> sortComparator = (o1, o2) -> Long.compare(o1.lastUseTime, o2.lastUseTime);

    @Override
    public int getMaxPlayers() {
        return 5;
    }

    @Override
    public int getSceneCap(int sceneId) {
        return 5;
    }

    @Override
    public int getSceneWeight(int sceneId) {
        return 5;
    }

    @Override
    public PlayerModel recyclePlayer(int sceneId, @NonNull List pool, @NonNull Map listeners, @NonNull Map params) {
        if (pool.size() <= 0) {
            LogUtil.info("", "recyclePlayer empty");
            return null;
        }
        // Oldest lastUseTime first, so the loop below meets least recently used players first.
        PlayerManager.sort(pool, sortComparator);

        // 取第一个未在播放的播放器，全部在播放时取第一个
        int index = 0;
        for (; index < pool.size(); index++) {
            PlayerModel playerModel = (PlayerModel) pool.get(index);
            BasePlayer player = playerModel.player;
            // A missing player counts as free and stops the search; the cast assumes every pooled
            // player is a LivePlayer.
            if (player == null || !((LivePlayer) player).playing) break;
            LogUtil.info("RecycleUtils", "recyclePlayer, current player is playing, url = " + playerModel.url);
            // Playing players skipped here get a fresh lastUseTime, so they sort later next time.
            playerModel.lastUseTime = System.currentTimeMillis();
        }
        if (index >= pool.size()) {
            // All players are playing: fall back to the first, which still gets stopped.
            index = 0;
        }
        LogUtil.info("RecycleUtils", "recyclePlayer, index =  " + index);
        PlayerModel model = (PlayerModel) pool.get(index);
        WeakReference listener = (WeakReference) listeners.get(model.url);
        if (listener != null) {
            PlayerRecycleListener l = (PlayerRecycleListener) listener.get();
            if (l != null) {
                LogUtil.info("RecycleUtils", "recyclePlayer notify replace " + model.url);
                l.onPlayerRecycle(model.url);
            }
        }
        // 回收播放器
        if (model.player != null) {
            LivePlayer player = (LivePlayer) model.player;

            player.stopPlayback();
            player.resetPlayback();
            // Native resources are kept only when the requesting scene matches the model's reuse
            // scene; otherwise they are released and reuse is cleared with -1.
            if (sceneId != model.reuseScene) {
                player.releaseResources();
                model.reuseScene = -1;
            }

            model.prepared = false;
            LogUtil.info("RecycleUtils", "recyclePlayer recycle " + model.toString());
        }

        if (index != 0) {
            // The recycled model is moved to the front so callers can take it from index 0.
            Collections.swap(pool, 0, index);
        }
        return (PlayerModel) pool.get(0);
    }

    @Override
    public PlayerModel findPlayer(@NonNull List playerModels, @NonNull Map params, String key, int scene) {
        // Toggle at or below zero uses the local search; above zero delegates to PlayerManager.
        if (ToggleUtil.getToggleValue(1, "toggle_build_opti") <= 0) {
            for (int i = 0; i < playerModels.size(); i++) {
                PlayerModel model = (PlayerModel) playerModels.get(i);
                // Only an unprepared, available model already bound to this scene is reused.
                if (!model.prepared
                        && model.available
                        && scene == model.reuseScene) {

                    LogUtil.info("RecycleUtils", "#find-2 替换播放器，返回一个(not prepare and is available)播放器 PlayerModel@" + SceneUtil.getSceneName(scene) + "_" + model.hashCode());
                    return model;
                }
            }

            // 没有空闲的则看是否能新建播放器，已达上限时返回 null
            if (playerModels.size() < PlayerPool.getMaxPlayers()) {
                PlayerModel model = PlayerManager.getInstance().createPlayerModel(scene);
                model.url = key;
                playerModels.add(model);
                LogUtil.info("RecycleUtils", "#find-3 新增播放器 PlayerModel@" + SceneUtil.getSceneName(scene) + "_" + model.hashCode());
                return model;
            }
            return null;
        } else {
            return PlayerManager.getInstance().obtainPlayerModel(scene, true);
        }
    }
}
