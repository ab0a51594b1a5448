package com.dalveren.sz.livelogreport.config.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.dalveren.sz.livelogreport.config.model.deviceSchedule.DeviceConstraintModel;

import java.util.Arrays;

/**
 * Gson model for the "data" payload of mms_vod; any field may be null when absent.
 */
@Keep
public class MMSVodModel {

    @SerializedName("device_constraint")
    private DeviceConstraintModel[] mDeviceConstraintModels;

    @SerializedName("replace_domain_list")
    private String[] mReplaceDomainList;

    @SerializedName("video_codec")
    private String mVideoCodec;

    @SerializedName("video_codec_max_defn")
    private String mVideoCodecMaxDefn;

    public MMSVodModel() {
    }

    public DeviceConstraintModel[] getDeviceConstraintModels() {
        return mDeviceConstraintModels;
    }

    public String[] getReplaceDomainList() {
        return mReplaceDomainList;
    }

    public String getVideoCodec() { return mVideoCodec; }

    public String getVideoCodecMaxDefn() { return mVideoCodecMaxDefn; }

    @Override
    public String toString() {
        // Codec fields are left out of this output.
        return "MMSVodModel{" +
                "mDeviceConstraintModels=" + Arrays.toString(mDeviceConstraintModels) +
                ", mReplaceDomainList=" + Arrays.toString(mReplaceDomainList) +
                '}';
    }
}
