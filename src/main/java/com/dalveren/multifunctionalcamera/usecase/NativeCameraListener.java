package com.dalveren.multifunctionalcamera.usecase;

import com.dalveren.livenesscheckaurora.camera.NativeCamera;

/**
 * Forwards native camera errors to the use case's static handler.
 */
public final class NativeCameraListener implements NativeCamera.ErrorListener {
    public final LivenessCameraUseCase useCase;

    public NativeCameraListener(LivenessCameraUseCase livenessCameraUseCase) {
        this.useCase = livenessCameraUseCase;
    }

    @Override
    public void onError(int code, String message) {
        LivenessCameraUseCase.handleNativeCameraError(this.useCase, code, message);
    }
}
