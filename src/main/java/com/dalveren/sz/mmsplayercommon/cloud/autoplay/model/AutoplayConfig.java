/*
 * Per-scene limits parsed by Gson, one entry per group of scene ids.
 */
package com.dalveren.sz.mmsplayercommon.cloud.autoplay.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/** Gson model: the players the listed scenes may hold prepared (cap) and preparing but not playing (weight). */
@Keep
public class AutoplayConfig {
    @SerializedName("scene_ids")
    public int[] sceneIds;
    /**
     * Gson builds this class through its no-argument constructor, so a missing key keeps 5, while
     * a missing scene_ids stays null.
     */
    @SerializedName("cap")
    public int cap = 5;
    @SerializedName("weight")
    public int weight = 5;

    public int[] getSceneIds() {
        return sceneIds;
    }

    public int getCap() {
        return cap;
    }

    public int getWeight() {
        return weight;
    }
}
