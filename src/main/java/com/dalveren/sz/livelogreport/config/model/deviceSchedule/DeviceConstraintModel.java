/*
 * Gson model whose arrays are null, not empty, when their keys are absent, so readers must check
 * for null before iterating.
 */
package com.dalveren.sz.livelogreport.config.model.deviceSchedule;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/** Gson model of one "device_constraint" entry of the mms_vod config: the scenes it applies to and its codec limits. */
@Keep
public class DeviceConstraintModel {

    @SerializedName("scene_ids")
    private int[] mSceneIds;

    @SerializedName("codec_constraint")
    private CodecConstraintModel[] mCodecConstraintModels;

    public int[] getSceneIds() {
        return mSceneIds;
    }

    public CodecConstraintModel[] getCodecConstraintModels() {
        return mCodecConstraintModels;
    }

    /**
     * Holds the memory entries as an array; with the key absent it stays null.
     */
    @SerializedName("memory_constraint")
    private MemoryConstraintModel[] mMemoryConstraintModels;

    public MemoryConstraintModel[] getMemoryConstraintModels() {
        return mMemoryConstraintModels;
    }
}
