/*
 * Gson model whose private fields are filled from their JSON names and read only through getters;
 * nothing here sets them. A missing key leaves the Java defaults: a null codec, false flags and
 * zero scores.
 */
package com.dalveren.sz.livelogreport.config.model.deviceSchedule;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/** Gson model of one codec's entry in a device constraint: whether hardware decoding of the codec is on. */
@Keep
public class CodecConstraintModel {

    @SerializedName("codec")
    private String mCodec;

    @SerializedName("hw_enable")
    private boolean mHWEnable;

    public String getCodec() {
        return mCodec;
    }

    public boolean isHWEnable() {
        return mHWEnable;
    }

    @SerializedName("sw_enable")
    private boolean mSWEnable;

    /**
     * A missing score key gives 0, the lowest int default, unlike MemoryConstraintModel's
     * MAX_VALUE defaults.
     */
    @SerializedName("hw_cpu_lowest_score")
    private int mHWCpuLowestScore;

    @SerializedName("hw_memory_lowest_score")
    private int mHWMemoryLowestScore;

    @SerializedName("sw_cpu_lowest_score")
    private int mSWCpuLowestScore;

    @SerializedName("sw_memory_lowest_score")
    private int mSWMemoryLowestScore;

    public boolean isSWEnable() {
        return mSWEnable;
    }

    public int getHWCpuLowestScore() {
        return mHWCpuLowestScore;
    }

    public int getHWMemoryLowestScore() {
        return mHWMemoryLowestScore;
    }

    public int getSWCpuLowestScore() {
        return mSWCpuLowestScore;
    }

    public int getSWMemoryLowestScore() {
        return mSWMemoryLowestScore;
    }
}
