package com.dalveren.multifunctionalcamera.usecase;

import com.dalveren.multifunctionalcamera.function.BarcodeFunction;

public final class ResultTask implements Runnable {
    public final LivenessCameraUseCase useCase;
    public final int code;

    public ResultTask(LivenessCameraUseCase livenessCameraUseCase, int i) {
        this.useCase = livenessCameraUseCase;
        this.code = i;
    }

    /**
     * Runs on a posted thread. Skips delivery if the view was unbound in the meantime or no
     * callback is set. The message is always empty.
     */
    @Override
    public final void run() {
        LivenessCameraUseCase useCase = this.useCase;
        if (useCase.view != null) {
            BarcodeFunction.ViewCallback callback = useCase.callback;
            if (callback != null) {
                callback.onResult(code, "");
            }
        }
    }
}
