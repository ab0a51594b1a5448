package com.dalveren.multifunctionalcamera.usecase;

import android.net.Uri;

import com.dalveren.multifunctionalcamera.function.LivenessFunction;

import java.io.File;

public final class DebugFileCallback implements LivenessUseCase.ResultCallback {

    public final File file;

    public final String message;

    public DebugFileCallback(File file, String str) {
        this.file = file;
        this.message = str;
    }

    @Override // com.dalveren.multifunctionalcamera.usecase.LivenessUseCase.ResultCallback
    public void dispatch(LivenessFunction.LivenessCallback livenessCallback) {
        if (livenessCallback == null) {
            return;
        }
        livenessCallback.onDebugFile(Uri.fromFile(this.file).toString(), this.message);
    }
}
