package com.dalveren.sz.mediasdk.live.camera.icamera;

/**
 * Callbacks a camera source raises on start, release and each frame it hands over.
 */
public interface CameraListener {
    void onStart();

    void release();

    void onFrameData(int bufferSize, boolean isPreview, int[] frame);
}
