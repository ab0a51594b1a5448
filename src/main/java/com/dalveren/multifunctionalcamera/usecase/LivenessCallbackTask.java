package com.dalveren.multifunctionalcamera.usecase;

import com.dalveren.multifunctionalcamera.function.LivenessFunction;

public final class LivenessCallbackTask implements Runnable {
    public final LivenessUseCase useCase;
    public final LivenessUseCase.ResultCallback resultCallback;

    public LivenessCallbackTask(LivenessUseCase livenessUseCase, LivenessUseCase.ResultCallback resultCallback) {
        this.useCase = livenessUseCase;
        this.resultCallback = resultCallback;
    }

    /**
     * Delivers on the posted thread only while a view is bound. The callback is read from the use
     * case at run time.
     */
    @Override
    public final void run() {
        LivenessUseCase useCase = this.useCase;
        if (useCase.view != null) {
            LivenessFunction.LivenessCallback callback = useCase.callback;
            if (callback != null) {
                resultCallback.dispatch(callback);
            }
        }
    }
}
