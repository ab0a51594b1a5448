package com.dalveren.sz.mmsplayer.player.playerpool;

import android.view.View;

import androidx.annotation.NonNull;

import com.dalveren.sz.livelogreport.deviceSchedule.DevicePlayScheduler;
import com.dalveren.sz.mmsplayer.player.common.PlayerHost;
import com.dalveren.sz.mmsplayer.player.playerpool.strategy.CloudConfigStrategy;
import com.dalveren.sz.mmsplayer.player.playerpool.strategy.PoolStrategy;
import com.dalveren.sz.mmsplayer.player.playerpool.strategy.SimpleStrategy;
import com.dalveren.sz.mmsplayercommon.util.ConfigUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide pool; the strategy is chosen once, from config read when this singleton is built,
 * and is not swapped afterwards.
 */
public class PlayerPool {
    public static final PlayerPool INSTANCE = new PlayerPool();
    @NonNull
    public final PoolStrategy strategy;

    public PlayerPool() {
        // Either flag above zero selects the cloud-configured strategy; with both unset (-1 and 0
        // defaults) the fixed SimpleStrategy is used.
        final boolean androidNewPoolStrategyRule = ConfigUtil.getIntConfig("mms_player_pool_strategy_android", -1) > 0;
        final boolean globalToggleRule = ConfigUtil.getIntConfig("mms_player_pool_new_strategy_toggle", 0) > 0;
        if(androidNewPoolStrategyRule || globalToggleRule) {
            strategy = new CloudConfigStrategy();
        } else {
            strategy = new SimpleStrategy();
        }
    }

    @NonNull
    public static Map<String, Object> buildParams(int sceneId, @NonNull PlayerHost host, boolean isPlay, boolean force_video) {
        Map<String, Object> params = new HashMap<>();
        params.put("sceneId", sceneId);

        // Visibility is only reported for hosts that are Views; otherwise the key is absent and
        // parsers fall back to false.
        if (host instanceof View) {
            params.put("visible", host.isVisible());
        }
        params.put("isPlay", isPlay);

        // force_video is only recorded for scene 12401; for any other scene the flag is dropped.
        if (sceneId == 12401 && force_video) {
            params.put("force_video", true);
        }
        return params;
    }

    public static int getMaxPlayers() {
        // The device limit always caps the strategy value, e.g. device 3 and strategy 5 gives 3.
        return Math.min(DevicePlayScheduler.getInstance().mSupportMaxPlayerCount, INSTANCE.strategy.getMaxPlayers());
    }

    public static int getPlayingLimit(int sceneId) {
        return Math.min(DevicePlayScheduler.getInstance().mSupportMaxPlayerCount, INSTANCE.strategy.getSceneCap(sceneId));
    }

    public static int getPreparingLimit(int sceneId) {
        return Math.min(DevicePlayScheduler.getInstance().mSupportMaxPlayerCount, INSTANCE.strategy.getSceneWeight(sceneId));
    }
}
