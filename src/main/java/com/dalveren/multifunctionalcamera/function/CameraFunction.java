/*
 * Base of the function types, holding a final CameraConfig that the subclass constructor fixes.
 * Builder starts with a fresh default CameraConfig, which a subclass builder hands to its
 * function.
 */
package com.dalveren.multifunctionalcamera.function;

import androidx.annotation.NonNull;

import com.dalveren.multifunctionalcamera.CameraConfig;

/** What the camera view is set to do, with the camera settings it needs; each function has its use case. */
public abstract class CameraFunction {
    @NonNull
    public final CameraConfig config;

    protected CameraFunction(@NonNull CameraConfig config) {
        this.config = config;
    }

    /** Builds a function from the settings it collects. */
    public static class Builder {
        @NonNull
        public CameraConfig config = new CameraConfig();
    }
}
