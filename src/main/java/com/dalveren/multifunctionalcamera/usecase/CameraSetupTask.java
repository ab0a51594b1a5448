package com.dalveren.multifunctionalcamera.usecase;

import com.otaliastudios.cameraview.h;
import com.otaliastudios.cameraview.controls.Audio;

/**
 * Switches from the native camera to the CameraView frame pipeline,
 * reopening the camera if it was open.
 */
public final class CameraSetupTask implements Runnable {
    public final LivenessCameraUseCase useCase;

    public CameraSetupTask(LivenessCameraUseCase livenessCameraUseCase) {
        this.useCase = livenessCameraUseCase;
    }

    @Override
    public final void run() {
        // Does nothing unless a view is bound and the native camera is in use, so running it twice
        // is harmless.
        LivenessCameraUseCase useCase = this.useCase;
        h cameraView = useCase.view;
        if (cameraView != null && useCase.useNativeFrame) {
            boolean wasOpened = useCase.shouldOpen;
            // The open state is captured before release so the camera is reopened only if it was
            // open before the switch.
            useCase.shouldOpen = false;
            useCase.teardown();
            useCase.useNativeFrame = false;
            useCase.setNativeConfig(CameraViewUtilsKt.applyNativeFrame(useCase.getNativeConfig()));
            cameraView.setUseDeviceOrientation(false);
            cameraView.setAudio(Audio.OFF);
            // The new processor is kept on the use case so it can later be removed from the view.
            LivenessCameraUseCase.LivenessProcessor processor = useCase.new LivenessProcessor(cameraView.getContext(), false);
            useCase.setPreviewProcessor(processor);
            cameraView.a(processor);
            if (wasOpened) {
                cameraView.open();
            }
        }
    }
}
