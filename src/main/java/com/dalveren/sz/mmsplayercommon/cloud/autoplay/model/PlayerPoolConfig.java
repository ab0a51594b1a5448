/*
 * The top-level pool limits inside the player's cloud config: one ceiling on players overall and a
 * list of scene groups.
 */
package com.dalveren.sz.mmsplayercommon.cloud.autoplay.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/** Gson model of the player pool's cloud config: the most players kept, and the scenes' limits. */
@Keep
public class PlayerPoolConfig {
    @SerializedName("max_players")
    public int maxPlayers = 5;
    /**
     * Null when the key is absent, while max_players keeps 5.
     */
    @SerializedName("autoplay_configs")
    public AutoplayConfig[] autoplayConfigs;

    public int getMaxPlayers() {
        return maxPlayers;
    }

    public AutoplayConfig[] getAutoplayConfigs() {
        return autoplayConfigs;
    }
}
