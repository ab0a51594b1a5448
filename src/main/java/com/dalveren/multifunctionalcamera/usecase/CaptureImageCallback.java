package com.dalveren.multifunctionalcamera.usecase;

import android.net.Uri;

import com.dalveren.multifunctionalcamera.function.LivenessFunction;

import java.io.File;

public final class CaptureImageCallback implements LivenessUseCase.ResultCallback {

    public final File file;

    public CaptureImageCallback(File file) {
        this.file = file;
    }

    @Override // com.dalveren.multifunctionalcamera.usecase.LivenessUseCase.ResultCallback
    public void dispatch(LivenessFunction.LivenessCallback livenessCallback) {
        if (livenessCallback == null) {
            return;
        }
        livenessCallback.onCaptureImage(Uri.fromFile(this.file).toString());
    }
}
