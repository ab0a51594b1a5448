/*
 * A CameraView listener that only logs and changes no camera state. It keeps the view so it can
 * read the use case when the camera opens, and it writes open, close and error lines to the view's
 * shared LOGGER.
 */
package com.dalveren.multifunctionalcamera;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;

/** The camera view's own log of the camera opening, closing and failing. */
public class CameraEventListener extends CameraListener {
    public final MultifunctionalCameraView view;

    public CameraEventListener(MultifunctionalCameraView view) {
        this.view = view;
    }

    @Override
    public void onCameraOpened(@NonNull CameraOptions options) {
        // A null use case logs function null instead of throwing.
        MultifunctionalCameraView.LOGGER.i("camera opened, function:", view.useCase == null ? null : view.useCase.function);
    }

    @Override
    public void onCameraClosed() {
        MultifunctionalCameraView.LOGGER.i("camera closed");
    }

    @Override
    public void onCameraError(@NonNull CameraException exception) {
        MultifunctionalCameraView.LOGGER.e("camera error, reason:", exception.getReason());
    }
}
