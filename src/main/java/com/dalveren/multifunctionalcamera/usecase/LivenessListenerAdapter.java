package com.dalveren.multifunctionalcamera.usecase;

import com.dalveren.silentlivenesscheckpw.LivenessCheckListener;

import java.io.File;

/**
 * Wraps every native liveness event in a ResultCallback and posts it to the main thread through
 * the frame processor.
 */
public final class LivenessListenerAdapter implements LivenessCheckListener {
    public final LivenessUseCase.LivenessFrameProcessor frameProcessor;
    public final LivenessUseCase useCase;

    public LivenessListenerAdapter(LivenessUseCase livenessUseCase, LivenessUseCase.LivenessFrameProcessor livenessFrameProcessor) {
        this.useCase = livenessUseCase;
        this.frameProcessor = livenessFrameProcessor;
    }

    @Override // com.dalveren.silentlivenesscheckpw.LivenessCheckListener
    public void onGeneratedUUID(String str) {
        LivenessUseCase.LivenessFrameProcessor.postResult(frameProcessor, new UuidCallback(str));
    }

    @Override // com.dalveren.silentlivenesscheckpw.LivenessCheckListener
    public void onNativeLog(String str) {
        LivenessUseCase.LivenessFrameProcessor.postResult(frameProcessor, new NativeLogCallback(str));
    }

    @Override // com.dalveren.silentlivenesscheckpw.LivenessCheckListener
    public void onResult(int i, String str) {
        LivenessUseCase.LivenessFrameProcessor.postResult(frameProcessor, new ResultEventCallback(i, str));
    }

    @Override // com.dalveren.silentlivenesscheckpw.LivenessCheckListener
    public void onSaveCaptureImage(File file, int i) {
        LivenessUseCase.LivenessFrameProcessor.postResult(frameProcessor, new CaptureImageCallback(file));
    }

    @Override // com.dalveren.silentlivenesscheckpw.LivenessCheckListener
    public void onSaveDebugFile(File file, String str) {
        LivenessUseCase.LivenessFrameProcessor.postResult(frameProcessor, new DebugFileCallback(file, str));
    }

    @Override // com.dalveren.silentlivenesscheckpw.LivenessCheckListener
    public void onStateChanged(int i) {
        LivenessUseCase.LivenessFrameProcessor.postResult(frameProcessor, new StateChangedCallback(i));
    }
}
