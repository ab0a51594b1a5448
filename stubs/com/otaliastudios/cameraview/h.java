package com.otaliastudios.cameraview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.engine.CameraEngine;
import com.otaliastudios.cameraview.engine.j;
import com.otaliastudios.cameraview.frame.FrameProcessor;

import java.util.List;

/**
 * Stand-in for the app's fork of the camera view, under the shortened names its callers use; the
 * served camera library (cameraview 2.7.2) does the camera's work. It gives its engine ({@code n}),
 * listener list ({@code r_2}), UI handler ({@code i_2}), frame processor calls ({@code a}, {@code h}),
 * and the fork's zoom factor and device orientation (kept here: the device orientation is the one
 * the view is told, {@link d#ANY} to follow the device).
 */
public class h extends CameraView {

    /** The fork's device orientation choices. */
    public enum d { ANY, PORTRAIT, PORTRAIT_UPSIDE_DOWN, LANDSCAPE_LEFT, LANDSCAPE_RIGHT }

    /** The engine the view made last (made while the view is built, so no initializer here). */
    public j n;
    public List<CameraListener> r_2;
    public Handler i_2;
    public boolean keepScreenOnBefore;
    private d deviceOrientation;

    public h(Context context) {
        super(context);
        r_2 = mListeners;
        i_2 = new Handler(Looper.getMainLooper());
    }

    @NonNull
    @Override
    protected final CameraEngine instantiateCameraEngine(@NonNull com.otaliastudios.cameraview.controls.Engine engine,
                                                         @NonNull CameraEngine.Callback callback) {
        return d(new com.otaliastudios.cameraview.controls.d(engine), new j.f(callback)).engine;
    }

    /** Makes the camera engine of the given kind. */
    @NonNull
    public j d(@NonNull com.otaliastudios.cameraview.controls.d mode, @NonNull j.f callback) {
        return n = new j(super.instantiateCameraEngine(mode.engine, callback.callback));
    }

    /** True while the camera is open. */
    public boolean e() {
        return isOpened();
    }

    public void a(@NonNull FrameProcessor processor) {
        addFrameProcessor(processor);
    }

    public void h(FrameProcessor processor) {
        removeFrameProcessor(processor);
    }

    public float getZoomFactor() {
        return getZoom();
    }

    public void setZoomFactor(float zoom) {
        setZoom(zoom);
    }

    public d getDeviceOrientation() {
        return deviceOrientation;
    }

    public void setDeviceOrientation(d orientation) {
        deviceOrientation = orientation;
        setUseDeviceOrientation(orientation == d.ANY);
    }
}
