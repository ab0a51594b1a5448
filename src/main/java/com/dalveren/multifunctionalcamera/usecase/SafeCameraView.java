package com.dalveren.multifunctionalcamera.usecase;

import androidx.annotation.NonNull;

import android.content.Context;

import com.otaliastudios.cameraview.h;

/**
 * A CameraView that keeps a reference to its engine so that a task can run
 * once closing has completed.
 */
public final class SafeCameraView extends h {

    public com.otaliastudios.cameraview.engine.j engine;

    @NonNull
    @Override
    public com.otaliastudios.cameraview.engine.j d(@NonNull com.otaliastudios.cameraview.controls.d mode,
            @NonNull com.otaliastudios.cameraview.engine.j.f callback) {
        // Keeps the engine created here so closeThen can wait on its stop task.
        return engine = super.d(mode, callback);
    }

    /**
     * The runnable runs after the engine's stop task completes. The engine must have been created
     * first, or this throws.
     */
    public void closeThen(@NonNull final Runnable runnable) {
        super.close();
        engine.O0(false).addOnCompleteListener(new RunnableCompleteListener(runnable));
    }

    public SafeCameraView(Context context) {
        super(context);
    }
}
