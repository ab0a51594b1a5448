package com.dalveren.multifunctionalcamera.usecase;

import com.dalveren.multifunctionalcamera.function.LivenessFunction;

public final class UuidCallback implements LivenessUseCase.ResultCallback {

    public final String uuid;

    public UuidCallback(String str) {
        this.uuid = str;
    }

    @Override // com.dalveren.multifunctionalcamera.usecase.LivenessUseCase.ResultCallback
    public void dispatch(LivenessFunction.LivenessCallback livenessCallback) {
        if (livenessCallback == null) {
            return;
        }
        livenessCallback.onGeneratedUUID(this.uuid);
    }
}
