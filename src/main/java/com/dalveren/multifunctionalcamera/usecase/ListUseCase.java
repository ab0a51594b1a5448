/*
 * Ties a PhotoFunction to the camera view as a use case. The function goes to BaseUseCase, and its
 * callback is copied into a public holder at construction. bind, unbind and onResume are empty, so
 * attaching the use case starts no processing.
 */
package com.dalveren.multifunctionalcamera.usecase;

import androidx.annotation.NonNull;

import com.dalveren.multifunctionalcamera.function.PhotoFunction;
import com.otaliastudios.cameraview.h;

/**
 * The list function's use case: it keeps the function's callback for its results; the processor
 * that makes the lists is not in the tree, so it adds nothing to the camera.
 */
public class ListUseCase extends BaseUseCase<PhotoFunction> {
    /**
     * One holder per use case, created with it and filled in by the constructor.
     */
    public final ListResultHolder resultHolder = new ListResultHolder();

    public ListUseCase(@NonNull PhotoFunction function) {
        super(function);
        resultHolder.callback = function.getCallback();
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

    /** The callback the lists go to. */
    public static class ListResultHolder {
        public PhotoFunction.ListCallback callback;
    }
}
