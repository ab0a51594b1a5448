package com.dalveren.multifunctionalcamera.usecase;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.h;
import com.dalveren.multifunctionalcamera.function.CameraFunction;

/**
 * Subclasses attach processors in bind and detach in unbind. onPause is optional and does nothing
 * by default.
 */
public abstract class BaseUseCase<Func extends CameraFunction> {

    @NonNull
    public final Func function;
    public h view;

    public BaseUseCase(@NonNull final Func function) {
        this.function = function;
    }

    public abstract void bind(@NonNull h view);

    public abstract void unbind();

    public void onPause() { }

    public abstract void onResume();
}
