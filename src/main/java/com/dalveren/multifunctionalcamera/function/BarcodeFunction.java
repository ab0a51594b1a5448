/*
 * Holds a config string and a ViewCallback beside the inherited CameraConfig, all fixed at
 * construction. getCallback returns the callback exactly as passed, null included.
 */
package com.dalveren.multifunctionalcamera.function;

import androidx.annotation.NonNull;

import com.dalveren.multifunctionalcamera.CameraConfig;

/**
 * The liveness camera function: the liveness processor's config JSON ({@code config}, which stands
 * over the camera settings of the same name for the use case) and the callback of its events.
 */
public class BarcodeFunction extends CameraFunction {

    /**
     * All methods are abstract, so an implementation must supply all nine, including both onResult
     * overloads.
     */
    public interface ViewCallback {
        void onResult(int code, String message);

        void onResult(int code, int detailCode, String message, String detail);

        void onGeneratedUUID(String uuid);

        void onStateChanged(int state);

        void onColorChange(int color);

        void onExtraInfo(int state, String content);

        void onNativeLog(String log);

        void onDebugFileSaved(String uri, String fileName);

        void onCaptureImageSaved(String uri);
    }

    /**
     * This field hides CameraFunction.config. Through a BarcodeFunction reference, config is this
     * string; the CameraConfig is reached through a CameraFunction reference or super.config.
     */
    @NonNull
    public final String config;
    private final ViewCallback callback;

    public BarcodeFunction(@NonNull CameraConfig cameraConfig, @NonNull String config, ViewCallback callback) {
        super(cameraConfig);
        this.config = config;
        this.callback = callback;
    }

    public ViewCallback getCallback() {
        return callback;
    }
}
