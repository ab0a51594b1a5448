package com.dalveren.sz.endpoint.endpointservice.model;

import androidx.annotation.Keep;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class MMSImgData implements Serializable {
    public static IAFz3z perfEntry;
    @SerializedName("endpoint_cron")
    public EndPointData endPointData;
    @SerializedName("mms_image")
    @Deprecated
    public MMSImg mmsImg;
    @SerializedName("upload")
    @Deprecated
    public MMSUpload mmsUpload;
    @SerializedName("mms_vod")
    @Deprecated
    public MMSVod mmsVod;
    public int ver;
}
