/*
 * Owns one android.hardware.Camera: startPreview opens it if needed and attaches the surface and
 * frame callback, setFlash changes the torch, and releaseCamera detaches and frees it so a later
 * startPreview opens it afresh.
 */
package com.dalveren.scanner.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The back camera of a scanner view: opens it, shows its preview on a surface, hands each preview
 * frame to the callback, switches the torch, and releases it.
 */
public class CameraScanner {

    public Camera camera;
    public boolean previewing;

    /** Opens the camera and starts the preview on the holder; false when no camera can be opened. */
    public boolean startPreview(SurfaceHolder holder, Camera.PreviewCallback callback) {
        try {
            if (camera == null) {
                // Camera.open() gives the first back-facing camera, or null when the device has
                // none.
                camera = Camera.open();
            }
            if (camera == null) {
                return false;
            }
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(callback);
            camera.startPreview();
            previewing = true;
            return true;
        } catch (IOException | RuntimeException e) {
            // Any failure while opening or starting frees the camera, so the next call starts
            // clean.
            releaseCamera();
            return false;
        }
    }

    /** Torch modes: 0 off, 2 on (torch). */
    public void setFlash(int mode) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            // Any mode other than 2, such as 1, turns the torch off.
            parameters.setFlashMode(mode == 2 ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        } catch (RuntimeException ignored) {
            // The camera has no torch.
        }
    }

    public void releaseCamera() {
        if (camera != null) {
            // Clearing the callback first stops frames reaching it after release.
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
        previewing = false;
    }
}
