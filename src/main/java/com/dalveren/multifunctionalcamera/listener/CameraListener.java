/*
 * Carries camera events on the view's side, free of library types: an error arrives only as an int
 * reason.
 */
package com.dalveren.multifunctionalcamera.listener;

/** What the camera view tells its listeners: the camera opened, closed or failed (with the camera's reason). */
public interface CameraListener {
    void onCameraOpened();

    void onCameraClosed();

    void onCameraError(int reason);
}
