/*
 * Ties an OverlayFunction to the camera view as a use case. The function goes to BaseUseCase, and
 * its processor-event callback is copied into a final field at construction. bind, unbind and
 * onResume are empty.
 */
package com.dalveren.multifunctionalcamera.usecase;

import androidx.annotation.NonNull;

import com.dalveren.multifunctionalcamera.function.OverlayFunction;
import com.otaliastudios.cameraview.h;

/**
 * The overlay function's use case: it keeps the function's callback for its processor's events; the
 * overlay processor is not in the tree, so it adds nothing to the camera.
 */
public class OverlayUseCase extends BaseUseCase<OverlayFunction> {
    public final OverlayFunction.ProcessorEventCallback callback;

    public OverlayUseCase(@NonNull OverlayFunction function) {
        super(function);
        callback = function.getCallback();
    }

    @Override
    public void bind(@NonNull h view) {
    }

    @Override
    public void unbind() {
    }

    @Override
    public void onResume() {
    }

    /** One event of the processor for the callback. */
    public interface ProcessorCallback {
        /**
         * An event is delivered by calling dispatch with the callback, so one object can stand for
         * any callback method and its arguments.
         */
        void dispatch(OverlayFunction.ProcessorEventCallback callback);
    }
}
