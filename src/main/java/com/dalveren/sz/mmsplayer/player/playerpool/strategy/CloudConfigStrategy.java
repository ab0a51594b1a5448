package com.dalveren.sz.mmsplayer.player.playerpool.strategy;

import androidx.annotation.NonNull;

import com.dalveren.sz.mmsplayer.player.common.BasePlayer;
import com.dalveren.sz.mmsplayer.player.common.PlayerHost;
import com.dalveren.sz.mmsplayer.player.exoplayer.PlayerManager;
import com.dalveren.sz.mmsplayer.player.exoplayer.PlayerModel;
import com.dalveren.sz.mmsplayer.player.liveplayer.LivePlayer;
import com.dalveren.sz.mmsplayer.player.playerpool.PlayerPool;
import com.dalveren.sz.mmsplayer.player.playerview.PlayerRecycleListener;
import com.dalveren.sz.mmsplayer.player.playerview.SceneUtil;
import com.dalveren.sz.mmsplayercommon.cloud.CloudConfig;
import com.dalveren.sz.mmsplayercommon.cloud.autoplay.model.AutoplayConfig;
import com.dalveren.sz.mmsplayercommon.cloud.autoplay.model.PlayerPoolConfig;
import com.dalveren.sz.mmsplayercommon.util.LogUtil;
import com.dalveren.sz.mmsplayercommon.util.ToggleUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Limits come from cloud config and are reloaded whenever CloudConfig notifies listeners; unknown
 * scenes fall back to the entry for scene 0.
 */
public class CloudConfigStrategy implements PoolStrategy {

    public int maxPlayers;
    public final Map<Integer, Integer> sceneCaps = new HashMap<>();
    public final Map<Integer, Integer> sceneWeights = new HashMap<>();

    public class SceneParams {
        public int sceneId = 0;
        public boolean visible = false;
        public boolean isPlay = false;
        public boolean forceVideo = false;
    }

    public static final Comparator<PlayerModel> sortComparator = (o1, o2) -> {
        return Long.compare(o1.lastUseTime, o2.lastUseTime);
    };

    public CloudConfigStrategy() {
        loadConfig();
        // Registers a reload callback for the lifetime of the app, since this object is held by
        // the singleton pool.
        CloudConfig.listeners.add(CloudConfigStrategy.this::loadConfig);
    }

    @Override
    public int getMaxPlayers() {
        return maxPlayers;
    }

    @Override
    public int getSceneCap(int sceneId) {
        Integer cap = sceneCaps.get(sceneId);
        if (cap == null) {
            cap = sceneCaps.get(0);
        }
        // With neither the scene nor scene 0 configured, the cap is 0, which the callers' count >
        // 0 guards treat as no limit.
        return cap != null ? cap : 0;
    }

    @Override
    public int getSceneWeight(int sceneId) {
        Integer weight = sceneWeights.get(sceneId);
        if (weight == null) {
            weight = sceneWeights.get(0);
        }
        return weight != null ? weight : 0;
    }

    @Override
    public PlayerModel findPlayer(@NonNull List pool, @NonNull Map params, String url, int sceneId) {
        SceneParams p = parseParams(params);

        int playingCount = 0;
        int prepareCount = 0;

        // 确保当前出参的场景未达到cap和weight
        for (PlayerModel model : (List<PlayerModel>) pool) {
            // Prepared models in the scene count toward the cap; those not actively playing also
            // count as preparing.
            if (model.sceneId == p.sceneId && model.prepared) {
                playingCount++;
                if (!isActivelyPlaying(model.player)) {
                    prepareCount++;
                }
            }
        }

        // The count > 0 check keeps a zero limit from blocking the very first player of a scene.
        if (playingCount >= PlayerPool.getPlayingLimit(p.sceneId) && playingCount > 0) {
            return null;
        }
        // The preparing limit only applies to preload requests; a play request may exceed it.
        if (!p.isPlay && prepareCount >= PlayerPool.getPreparingLimit(p.sceneId) && prepareCount > 0) {
            return null;
        }

        if (ToggleUtil.getToggleValue(1, "toggle_build_opti") <= 0) {
            for (int i = 0; i < pool.size(); i++) {
                PlayerModel model = (PlayerModel) pool.get(i);
                if (!model.prepared
                        && model.available
                        && sceneId == model.reuseScene) {

                    LogUtil.info("PlayerPoolStrategy", "#find-2 替换播放器，返回一个(not prepare and is available)播放器 PlayerModel@" + SceneUtil.getSceneName(sceneId) + "_" + model.hashCode());
                    return model;
                }
            }

            // 没有空闲的则看是否能新建播放器，已达上限时返回 null
            if (pool.size() < PlayerPool.getMaxPlayers()) {
                PlayerModel model = PlayerManager.getInstance().createPlayerModel(sceneId);
                model.url = url;
                pool.add(model);

                LogUtil.info("PlayerPoolStrategy", "#find-3 新增播放器 PlayerModel@" + SceneUtil.getSceneName(sceneId) + "_" + model.hashCode());
                return model;
            } else {
                return null;
            }
        } else {
            return PlayerManager.getInstance().obtainPlayerModel(sceneId, true);
        }
    }

    @Override
    public PlayerModel recyclePlayer(int sceneId, @NonNull List pool, @NonNull Map listeners, @NonNull Map params) {
        if (pool.size() == 0) {
            return null;
        }
        SceneParams p = parseParams(params);

        // 优先级位：8 播放中，4 可见，2 未播放且未停止，1 同场景
        for (PlayerModel model : (List<PlayerModel>) pool) {
            final BasePlayer player = model.player;
            final PlayerHost playerHost = ((LivePlayer) player).playerHost;
            final boolean isPlaying = isActivelyPlaying(player);
            final boolean visible = playerHost != null && playerHost.isVisible();
            final boolean playStopped = ((LivePlayer) player).playStopped;
            final boolean isSameScene = model.sceneId == p.sceneId;
            // A forced-video model in scene 12401 is protected as if it were playing.
            final boolean video2SingleScene = model.sceneId == 12401 && model.forceVideo;

            int priority = 0;
            if (isPlaying || video2SingleScene) priority += 8;
            if (visible) priority += 4;
            if (!isPlaying && !playStopped) priority += 2;
            if (isSameScene) priority += 1;
            model.priority = priority;
        }

        int priority = 0;
        if (p.isPlay || p.forceVideo) priority += 8;
        if (p.visible) priority += 4;
        // Same bits for the request, minus the scene bit, so a same-scene pooled player with equal
        // other bits outranks it.
        if (!p.isPlay) priority += 2;

        // 检查是否达到场景cap
        List<PlayerModel> availableInScene = new ArrayList<>();
        int preparingCount = 0;
        for (PlayerModel model : (List<PlayerModel>) pool) {
            if (model.sceneId == p.sceneId && model.prepared) {
                availableInScene.add(model);
                if (!isActivelyPlaying(model.player)) {
                    preparingCount++;
                }
            }
        }

        PlayerModel candidate;
        pool.toString();
        // When the scene is at its cap, only its own prepared players may be recycled, so the
        // scene cannot grow past the limit.
        if (availableInScene.size() >= PlayerPool.getPlayingLimit(p.sceneId) && availableInScene.size() > 0) {
            availableInScene.size();
            PlayerPool.getPlayingLimit(p.sceneId);
            candidate = selectPlayer(priority, availableInScene);
        } else if (!p.isPlay && preparingCount >= PlayerPool.getPreparingLimit(p.sceneId) && preparingCount > 0) {
            PlayerPool.getPreparingLimit(p.sceneId);
            candidate = selectPlayer(priority, availableInScene);
        } else {
            // Below both limits, any player in the pool can be taken.
            candidate = selectPlayer(priority, pool);
        }
        Objects.toString(candidate);

        if (candidate != null) {
            WeakReference listener = (WeakReference) listeners.get(candidate.url);
            if (listener != null) {
                PlayerRecycleListener l = (PlayerRecycleListener) listener.get();
                if (l != null) {
                    LogUtil.info("PlayerPoolStrategy", "recyclePlayer notify replace " + candidate.url);
                    l.onPlayerRecycle(candidate.url);
                }
            }
            // 回收播放器
            ((LivePlayer) candidate.player).stopPlayback();
            ((LivePlayer) candidate.player).resetPlayback();
            if (sceneId != candidate.reuseScene) {
                ((LivePlayer) candidate.player).releaseResources();
                candidate.reuseScene = -1;
            }

            candidate.prepared = false;
        }
        return candidate;
    }

    public final boolean isActivelyPlaying(@NonNull BasePlayer player) {
        int playState = ((LivePlayer) player).playState;
        boolean active = ((LivePlayer) player).playing;
        // Play states 4 and 1 are excluded, so a player flagged as playing in those states counts
        // as not actively playing.
        return active && playState != 4 && playState != 1;
    }

    @NonNull
    public final SceneParams parseParams(@NonNull Map<String, Object> params) {
        SceneParams p = new SceneParams();
        Object value = params.get("sceneId");
        if (value instanceof Integer) {
            p.sceneId = ((Integer) value);
        }
        value = params.get("isPlay");
        if (value instanceof Boolean) {
            p.isPlay = ((Boolean) value);
        }
        value = params.get("visible");
        if (value instanceof Boolean) {
            p.visible = ((Boolean) value);
        }
        value = params.get("force_video");
        if (value instanceof Boolean) {
            p.forceVideo = ((Boolean) value);
        }

        return p;
    }

    public final PlayerModel selectPlayer(int priority, @NonNull List pool) {
        if (pool.size() == 0) return null;

        // Sorts the list in place; only the least recently used entry is considered.
        PlayerManager.sort(pool, sortComparator);
        PlayerModel candidate = (PlayerModel) pool.get(0);
        // A playing and visible request always takes that entry, whatever its priority.
        if ((priority & 8) == 8 && (priority & 4) == 4) { // 当前出参的播放器：正在播放且可见
            return (PlayerModel) pool.get(0);
        }
        // Otherwise a player is taken only if it is strictly less valuable than the request, e.g.
        // 6 against 12 is taken, 12 against 12 is not.
        return candidate.priority < priority ? candidate : null;
    }

    public final void applyAutoplayConfigs(AutoplayConfig[] configs) {
        // No configs means one default entry for scene 0, which every scene then falls back to.
        if (configs == null || configs.length == 0) {
            putSceneConfig(0, new AutoplayConfig());
            return;
        }

        for (AutoplayConfig config : configs) {
            if (config == null) continue;

            int[] sceneIds = config.getSceneIds();
            if (sceneIds == null) continue;

            for (int sceneId : sceneIds) {
                putSceneConfig(sceneId, config);
            }
        }

        // Guarantees a scene 0 fallback when no config listed scene 0.
        if (sceneCaps.get(0) == null) {
            putSceneConfig(0, new AutoplayConfig());
        }
    }

    public final void putSceneConfig(int sceneId, @NonNull AutoplayConfig config) {
        int weight = config.getWeight();
        // Cap never exceeds maxPlayers and weight never exceeds cap, e.g. cap 8, weight 6, max 4
        // gives cap 4, weight 4.
        int cap = Math.min(config.getCap(), maxPlayers);
        sceneCaps.put(sceneId, cap);
        sceneWeights.put(sceneId, Math.min(weight, cap));
    }

    /**
     * Synchronized so a reload from the config listener does not interleave with another;
     * maxPlayers must be set before applying scene configs that clamp to it.
     */
    public final synchronized void loadConfig() {
        PlayerPoolConfig playerPoolConfig = CloudConfig.config == null ? null : CloudConfig.config.getPlayerPoolConfig();
        if (playerPoolConfig == null) {
            playerPoolConfig = new PlayerPoolConfig();
        }
        maxPlayers = playerPoolConfig.getMaxPlayers();
        applyAutoplayConfigs(playerPoolConfig.getAutoplayConfigs());
        Objects.toString(sceneCaps);
        Objects.toString(sceneWeights);
    }
}
