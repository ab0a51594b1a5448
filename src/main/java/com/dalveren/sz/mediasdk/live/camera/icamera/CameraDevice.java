package com.dalveren.sz.mediasdk.live.camera.icamera;

import com.dalveren.videorecorder.videoengine.renderable.Renderable;

/**
 * A camera that also exposes its output as a Renderable; setSize returns the device so calls can
 * chain.
 */
public interface CameraDevice extends CameraControl {
    void start();

    Renderable getRenderable();

    int getType();

    int getCameraId();

    CameraDevice setSize(int width, int height);
}
