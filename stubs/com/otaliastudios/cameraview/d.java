package com.otaliastudios.cameraview;

/** Stand-in for the fork's camera options (what the opened camera supports). */
public class d {
    public final CameraOptions options;

    public d(CameraOptions options) {
        this.options = options;
    }
}
