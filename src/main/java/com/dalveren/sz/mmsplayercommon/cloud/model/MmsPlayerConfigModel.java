/*
 * Maps the player's cloud config JSON onto public fields for Gson; nested static classes model the
 * cache limit and the speed tiers, and the pool config is a type from another package.
 */
package com.dalveren.sz.mmsplayercommon.cloud.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/** Gson model of the "data" of the player's cloud config ("mmsplayer"); any field may be absent (null). */
@Keep
public class MmsPlayerConfigModel {

    @SerializedName("cache_size_limit")
    public CacheSizeLimit cacheSizeLimit;

    /**
     * A primitive, so an absent key reads as false.
     */
    @SerializedName("use_restrict_and_check")
    public boolean isUseRestrictAndCheck;

    /**
     * Null, not empty, when the key is absent.
     */
    @SerializedName("report_ab_test_array")
    public String[] reportABTestArray;

    /** The maximum playback speed for every device; when absent, the device score tiers decide. */
    @SerializedName("max_speed")
    public Integer maxSpeed;

    /**
     * Tiers whose Integer fields stay null when a key is missing, unlike the primitives in this
     * class, which fall to 0 or false.
     */
    @SerializedName("max_speed_by_device_score")
    public List<PlaybackSpeedScoreConfig> maxSpeedByDeviceScore;

    /** IPv6 prefixes by host ("default" for all hosts) whose addresses carry an IPv4 address in their last 4 bytes. */
    @SerializedName("ipv6_correction_table")
    public Map<String, String[]> mIPV6CorrectionTable;

    @SerializedName("toggle_view_set_tag")
    public boolean toggleViewSetTag;

    /**
     * Named by its full type; null when the key is absent, so callers of getPlayerPoolConfig must
     * check for null.
     */
    @SerializedName("player_pool_config")
    public com.dalveren.sz.mmsplayercommon.cloud.autoplay.model.PlayerPoolConfig playerPoolConfig;

    public com.dalveren.sz.mmsplayercommon.cloud.autoplay.model.PlayerPoolConfig getPlayerPoolConfig() {
        return playerPoolConfig;
    }

    @Keep
    public static class CacheSizeLimit {
        /** In MB. */
        @SerializedName("max_fragment_size")
        public int maxFragmentSize;
    }

    /** A device score tier: devices scoring at least minScore may play up to maxSpeed. */
    @Keep
    public static class PlaybackSpeedScoreConfig {
        @SerializedName("min_score")
        public Integer minScore;

        @SerializedName("max_speed")
        public Integer maxSpeed;
    }
}
