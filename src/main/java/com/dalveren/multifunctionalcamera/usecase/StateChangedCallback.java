package com.dalveren.multifunctionalcamera.usecase;

import com.dalveren.multifunctionalcamera.function.LivenessFunction;

public final class StateChangedCallback implements LivenessUseCase.ResultCallback {
    public final int state;

    public StateChangedCallback(int i) {
        this.state = i;
    }

    @Override // com.dalveren.multifunctionalcamera.usecase.LivenessUseCase.ResultCallback
    public void dispatch(LivenessFunction.LivenessCallback livenessCallback) {
        if (livenessCallback == null) {
            return;
        }
        livenessCallback.onStateChanged(this.state);
    }
}
