package com.dalveren.sz.mediaeffect.entity.camera;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Camera Preview Config Entity
 */
@Keep
public class SSZRemoteCameraPreviewConfig implements Serializable {

    /**
     * Absent JSON keys leave the numeric and boolean fields at 0 or false. Check
     * containsKeyInPreviewConfig to tell an unsent value from a sent zero or false.
     */
    @SerializedName("captureResolution")
    private int previewSizeType;

    @SerializedName("supportedCaptureSizes")
    private List<Integer> supportedCaptureSizes;

    @SerializedName("fps")
    private int fps;

    @SerializedName("version")
    private int version;

    @SerializedName("captureToTexture")
    private boolean captureToTexture;

    /**
     * Gson keeps a field initializer when the JSON lacks the key, provided it can use the
     * no-argument constructor, so an absent key reads as true.
     */
    @SerializedName("disable_software_fps_control_feature")
    private boolean disableSoftwareFpsControlFeature = true;

    public int getFps() {
        return fps;
    }

    public int getPreviewSizeType() {
        return previewSizeType;
    }

    public List<Integer> getSupportedCaptureSizes() {
        return supportedCaptureSizes;
    }

    public int getVersion() {
        return version;
    }

    public boolean isCaptureToTexture() {
        return captureToTexture;
    }

    public boolean isDisableSoftwareFpsControlFeature() {
        return disableSoftwareFpsControlFeature;
    }

    public void setCaptureToTexture(boolean captureToTexture) {
        this.captureToTexture = captureToTexture;
    }

    public void setDisableSoftwareFpsControlFeature(boolean disableSoftwareFpsControlFeature) {
        this.disableSoftwareFpsControlFeature = disableSoftwareFpsControlFeature;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setPreviewSizeType(int previewSizeType) {
        this.previewSizeType = previewSizeType;
    }

    public void setSupportedCaptureSizes(List<Integer> supportedCaptureSizes) {
        this.supportedCaptureSizes = supportedCaptureSizes;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // supportedCaptureSizes and disableSoftwareFpsControlFeature are left out of this text.
        return "SSZRemoteCameraPreviewConfig{" +
                "previewSizeType=" + previewSizeType +
                ", fps=" + fps +
                ", version=" + version +
                ", captureToTexture=" + captureToTexture +
                '}';
    }
}
