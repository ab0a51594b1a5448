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
}
