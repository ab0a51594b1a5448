package com.dalveren.multifunctionalcamera.usecase;

import com.dalveren.multifunctionalcamera.function.BarcodeFunction;

public final class CallbackTask implements Runnable {
    public final LivenessCameraUseCase useCase;
    public final LivenessCameraUseCase.ResultDispatcher dispatcher;

    public CallbackTask(LivenessCameraUseCase livenessCameraUseCase, LivenessCameraUseCase.ResultDispatcher resultDispatcher) {
        this.useCase = livenessCameraUseCase;
        this.dispatcher = resultDispatcher;
    }

    /**
     * Delivers a queued result only while a view is still bound, so callbacks never arrive after
     * unbind. A null callback drops the result.
     */
    @Override
    public final void run() {
        LivenessCameraUseCase useCase = this.useCase;
        if (useCase.view != null) {
            BarcodeFunction.ViewCallback callback = useCase.callback;
            if (callback != null) {
                dispatcher.dispatch(callback);
            }
        }
    }
}
