/*
 * Adds only a callback to the CameraConfig. The callback is stored as passed with no null check,
 * so getCallback returns null when the function was constructed with null.
 */
package com.dalveren.multifunctionalcamera.function;

import androidx.annotation.NonNull;

import com.dalveren.multifunctionalcamera.CameraConfig;

/** The camera view's overlay function: its processor's events go to the callback. */
public class OverlayFunction extends CameraFunction {

    public interface ProcessorEventCallback {
        void onEvent(int type, String content);
    }

    private final ProcessorEventCallback callback;

    public OverlayFunction(@NonNull CameraConfig config, ProcessorEventCallback callback) {
        super(config);
        this.callback = callback;
    }

    public ProcessorEventCallback getCallback() {
        return callback;
    }
}
