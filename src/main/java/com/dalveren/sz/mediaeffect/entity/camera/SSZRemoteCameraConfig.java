package com.dalveren.sz.mediaeffect.entity.camera;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.sz.mediaeffect.core.resource.func.ResultLogger;

import java.io.Serializable;

/**
 * Camera Config Entity
 */
@Keep
public class SSZRemoteCameraConfig implements Serializable {

    /**
     * Gson fills these from the "id", "cameraFileFormat" and "cameraSetting" keys; renaming a
     * field is fine, changing a serialized name breaks parsing.
     */
    @SerializedName("id")
    private String businessId;

    @SerializedName("cameraFileFormat")
    private SSZRemoteCameraCodecConfig codecConfig;

    @SerializedName("cameraSetting")
    private SSZRemoteCameraPreviewConfig previewConfig;

    // Raw JSON
    private transient JsonElement remoteJson;

    /**
     * 检查 previewConfig 中是否包含了特定的
     *
     * @param key previewConfig中的key
     * @return true：包含在下发的参数中, false:没有包含
     */
    public boolean containsKeyInPreviewConfig(String key) {
        boolean ret = false;
        try {
            // Needs setRemoteJson with a JSON object; with a null or non-object tree, or an empty
            // key, the answer is false. This tells whether the key was actually sent, since parsed
            // primitives in previewConfig cannot tell absent from default.
            if (!TextUtils.isEmpty(key) && remoteJson != null && remoteJson instanceof JsonObject) {
                JsonObject remoteJsonObject = (JsonObject) remoteJson;
                // The whole remote JSON is logged on each call with a non-empty key.
                com.dalveren.sz.mediasdk.mediautils.utils.log.LogUtil.log("SSZRemoteCameraConfig", "containsKeyInPreviewConfig key=" + key + " ,remoteJsonObject=" + remoteJsonObject.toString());
                if (remoteJsonObject.has("cameraSetting")) {
                    // getAsJsonObject throws if "cameraSetting" is not an object; the catch below
                    // turns that into false.
                    JsonObject jsonObject = remoteJsonObject.getAsJsonObject("cameraSetting");
                    if (jsonObject != null && jsonObject.has(key)) {
                        ret = true;
                    }
                }
            }

        } catch (Exception e) {
            // Any failure is logged and leaves ret false rather than propagating.
            ErrorLogHelper.logError(e, new StringBuilder("containsKeyInPreviewConfig error:"), "SSZRemoteCameraConfig");
        }
        // The result is logged on every call, including the early-false paths.
        ResultLogger.log("containsKeyInPreviewConfig ret=", ret, "SSZRemoteCameraConfig");
        return ret;
    }

    public String getBusinessId() {
        return businessId;
    }

    public SSZRemoteCameraCodecConfig getCodecConfig() {
        return codecConfig;
    }

    public SSZRemoteCameraPreviewConfig getPreviewConfig() {
        return previewConfig;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setCodecConfig(SSZRemoteCameraCodecConfig codecConfig) {
        this.codecConfig = codecConfig;
    }

    public void setPreviewConfig(SSZRemoteCameraPreviewConfig previewConfig) {
        this.previewConfig = previewConfig;
    }

    public void setRemoteJson(JsonElement remoteJson) {
        this.remoteJson = remoteJson;
    }

    @Override
    public String toString() {
        // These calls build strings that are thrown away; the concatenation below calls toString
        // on the same objects anyway.
        if (previewConfig != null) {
            previewConfig.toString();
        }
        if (codecConfig != null) {
            codecConfig.toString();
        }
        return "SSZRemoteCameraConfig{" +
                "businessId='" + businessId + '\'' +
                ", codecConfig=" + codecConfig +
                ", previewConfig=" + previewConfig +
                '}';
    }
}
