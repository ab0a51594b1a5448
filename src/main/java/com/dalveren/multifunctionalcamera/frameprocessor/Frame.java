/*
 * Immutable holder of one preview frame: every field is final and set once. data is the caller's
 * array stored as is, so later writes to that array show through the frame.
 */
package com.dalveren.multifunctionalcamera.frameprocessor;

import com.otaliastudios.cameraview.size.Size;

/**
 * One camera preview frame handed to the frame processors: the image bytes with their size,
 * rotation and image format.
 */
public final class Frame {
    public final byte[] data;
    public final Size size;
    public final int rotation;
    public final int format;
    public final long time;

    public Frame(byte[] data, Size size, int rotation, int format, long time) {
        this.data = data;
        this.size = size;
        this.rotation = rotation;
        this.format = format;
        this.time = time;
    }
}
