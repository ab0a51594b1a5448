package com.dalveren.multifunctionalcamera.usecase;

public final class CameraResumeTask implements Runnable {
    public final LivenessCameraUseCase useCase;

    public CameraResumeTask(LivenessCameraUseCase livenessCameraUseCase) {
        this.useCase = livenessCameraUseCase;
    }

    @Override
    public final void run() {
        LivenessCameraUseCase useCase = this.useCase;
        // Clears the closing flag before starting, so startCamera does not see a close still in
        // progress.
        useCase.setOpenRequested(false);
        useCase.startPreview();
    }
}
