/*
 * frontCamera starts false and is toggled by ClearTaskRunnable.switchCamera.
 */
package com.dalveren.sz.mediasdk.data;

/** The capture page's camera data: which side's camera is in use. */
public class CameraDataManager {
    public boolean frontCamera;

    public boolean isFrontCamera() {
        return frontCamera;
    }
}
