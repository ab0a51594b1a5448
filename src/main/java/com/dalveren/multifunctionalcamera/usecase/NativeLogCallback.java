package com.dalveren.multifunctionalcamera.usecase;

import com.dalveren.multifunctionalcamera.function.LivenessFunction;

public final class NativeLogCallback implements LivenessUseCase.ResultCallback {

    public final String log;

    public NativeLogCallback(String str) {
        this.log = str;
    }

    @Override // com.dalveren.multifunctionalcamera.usecase.LivenessUseCase.ResultCallback
    public void dispatch(LivenessFunction.LivenessCallback livenessCallback) {
        if (livenessCallback == null) {
            return;
        }
        livenessCallback.onNativeLog(this.log);
    }
}
