package com.dalveren.multifunctionalcamera.usecase;

import com.dalveren.livenesscheckaurora.LivenessCheckListener;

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

    @Override // com.dalveren.livenesscheckaurora.LivenessCheckListener
    public void onGeneratedUUID(String str) {
        LivenessUseCase.LivenessFrameProcessor.postResult(frameProcessor, new UuidCallback(str));
    }

    @Override // com.dalveren.livenesscheckaurora.LivenessCheckListener
    public void onNativeLog(String str) {
        LivenessUseCase.LivenessFrameProcessor.postResult(frameProcessor, new NativeLogCallback(str));
    }

    @Override // com.dalveren.livenesscheckaurora.LivenessCheckListener
    public void onResult(int i, String str) {
        LivenessUseCase.LivenessFrameProcessor.postResult(frameProcessor, new ResultEventCallback(i, str));
    }

    @Override // com.dalveren.livenesscheckaurora.LivenessCheckListener
    public void onSaveCaptureImage(File file) {
        LivenessUseCase.LivenessFrameProcessor.postResult(frameProcessor, new CaptureImageCallback(file));
    }

    @Override // com.dalveren.livenesscheckaurora.LivenessCheckListener
    public void onSaveDebugFile(File file, String str) {
        LivenessUseCase.LivenessFrameProcessor.postResult(frameProcessor, new DebugFileCallback(file, str));
    }

    @Override // com.dalveren.livenesscheckaurora.LivenessCheckListener
    public void onStateChanged(int i) {
        LivenessUseCase.LivenessFrameProcessor.postResult(frameProcessor, new StateChangedCallback(i));
    }

    /** The processor's full result: the callback gets its code and raw data. */
    @Override
    public void onResult(int result, int detail, String raw, String description) {
        LivenessUseCase.LivenessFrameProcessor.postResult(frameProcessor, new ResultEventCallback(result, raw));
    }

    /** The silent check shows no extra information. */
    @Override
    public void onExtraInfo(int type, String extraInfo) {
    }

    /** The silent check shows no colours. */
    @Override
    public void onColorChange(int color) {
    }
}
