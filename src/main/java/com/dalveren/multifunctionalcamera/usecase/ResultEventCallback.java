package com.dalveren.multifunctionalcamera.usecase;

import com.dalveren.multifunctionalcamera.function.LivenessFunction;

public final class ResultEventCallback implements LivenessUseCase.ResultCallback {
    public final int code;

    public final String message;

    public ResultEventCallback(int i, String str) {
        this.code = i;
        this.message = str;
    }

    @Override // com.dalveren.multifunctionalcamera.usecase.LivenessUseCase.ResultCallback
    public void dispatch(LivenessFunction.LivenessCallback livenessCallback) {
        if (livenessCallback == null) {
            return;
        }
        livenessCallback.onResult(this.code, this.message);
    }
}
