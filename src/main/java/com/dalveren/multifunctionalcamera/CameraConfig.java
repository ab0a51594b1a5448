/*
 * Value object for camera settings, compared by value so the view can tell whether a requested
 * config differs from the one already applied. Fields are public and mutable, and hashCode depends
 * on all of them, so a config must not change while it sits in a hash-based set or map.
 */
package com.dalveren.multifunctionalcamera;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.size.Size;
import com.otaliastudios.cameraview.size.SizeSelector;

import java.util.Objects;

/**
 * The camera settings a function asks for; the camera view applies them when they differ from the
 * ones it has. The picture size {@link #SCREEN_SIZE} means "fit the screen". Orientation: 0 any,
 * 1 portrait, 2 portrait upside down, 3 landscape left, 4 landscape right.
 */
public class CameraConfig {
    /**
     * A shared Size(0, 0) marker. equals compares pictureSize through Size.equals, not by
     * identity.
     */
    public static final Size SCREEN_SIZE = new Size(0, 0);

    public Facing facing = Facing.BACK;
    public Flash flash = Flash.OFF;
    public Audio audio = Audio.OFF;
    public Mode mode = Mode.PICTURE;
    @NonNull
    public Size pictureSize = SCREEN_SIZE;
    public SizeSelector previewStreamSize;
    public float zoom;
    public int orientation;
    public boolean useMaxSize;

    public CameraConfig() {
    }

    /**
     * Copies field by field; the Size and SizeSelector objects are shared with the source, not
     * cloned.
     */
    public CameraConfig(@NonNull CameraConfig other) {
        facing = other.facing;
        flash = other.flash;
        audio = other.audio;
        mode = other.mode;
        pictureSize = other.pictureSize;
        previewStreamSize = other.previewStreamSize;
        zoom = other.zoom;
        orientation = other.orientation;
        useMaxSize = other.useMaxSize;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CameraConfig)) return false;
        CameraConfig that = (CameraConfig) o;
        // Float.compare treats -0.0 and 0.0 as different and NaN as equal to NaN, which matches
        // the float hashing in Objects.hash. pictureSize must stay non-null, because its equals is
        // called directly.
        return Float.compare(that.zoom, zoom) == 0 && orientation == that.orientation && useMaxSize == that.useMaxSize
                && facing == that.facing && flash == that.flash && audio == that.audio && mode == that.mode
                && pictureSize.equals(that.pictureSize) && Objects.equals(previewStreamSize, that.previewStreamSize);
    }

    @Override
    public int hashCode() {
        return Objects.hash(facing, flash, audio, mode, pictureSize, previewStreamSize, zoom, orientation, useMaxSize);
    }
}
