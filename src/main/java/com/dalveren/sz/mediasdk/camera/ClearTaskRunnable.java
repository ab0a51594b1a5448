/*
 * Switches between the front and back cameras: the listener does the switch, and the camera data's
 * frontCamera flag is toggled to follow it.
 */
package com.dalveren.sz.mediasdk.camera;

import com.dalveren.sz.mediasdk.camera.inter.SSZCameraEventListener;
import com.dalveren.sz.mediasdk.data.CameraDataManager;

/**
 * The capture page's camera helper: switching hands the other camera to the recording layer and
 * keeps the camera data's side in step.
 */
public class ClearTaskRunnable {
    private final SSZCameraEventListener cameraEventListener;
    private final CameraDataManager cameraDataManager;

    public ClearTaskRunnable(SSZCameraEventListener cameraEventListener, CameraDataManager cameraDataManager) {
        this.cameraEventListener = cameraEventListener;
        this.cameraDataManager = cameraDataManager;
    }

    public void switchCamera() {
        cameraEventListener.switchCamera();
        // Flipped, not read back from the camera, so it follows the camera only while every switch
        // goes through here.
        cameraDataManager.frontCamera = !cameraDataManager.frontCamera;
    }
}
