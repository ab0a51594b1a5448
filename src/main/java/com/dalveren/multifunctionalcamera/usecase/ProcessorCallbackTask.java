package com.dalveren.multifunctionalcamera.usecase;

import com.dalveren.multifunctionalcamera.function.OverlayFunction;

public final class ProcessorCallbackTask implements Runnable {
    public final OverlayUseCase useCase;
    public final OverlayUseCase.ProcessorCallback processorCallback;

    public ProcessorCallbackTask(OverlayUseCase overlayUseCase, OverlayUseCase.ProcessorCallback processorCallback) {
        this.useCase = overlayUseCase;
        this.processorCallback = processorCallback;
    }

    /**
     * Dispatches only while the view is bound and a callback exists. Otherwise the event is
     * dropped.
     */
    @Override
    public final void run() {
        OverlayUseCase useCase = this.useCase;
        if (useCase.view != null) {
            OverlayFunction.ProcessorEventCallback callback = useCase.callback;
            if (callback != null) {
                processorCallback.dispatch(callback);
            }
        }
    }
}
