/*
 * Adapts the camera library's listener to the view's own CameraListener interface. Each library
 * callback goes, in list order, to every listener in the shared list. Library data is cut down on
 * the way: opened drops the options, and an error passes on only its reason.
 */
package com.dalveren.multifunctionalcamera.listener;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraOptions;

import java.util.List;

/** Hands the camera's events to the camera view's listeners (the live list, so later listeners get them too). */
public class ListenerDispatcher extends com.otaliastudios.cameraview.CameraListener {
    public final List<CameraListener> listeners;

    public ListenerDispatcher(List<CameraListener> listeners) {
        this.listeners = listeners;
    }

    @Override
    public void onCameraOpened(@NonNull CameraOptions options) {
        for (CameraListener listener : listeners) {
            listener.onCameraOpened();
        }
    }

    @Override
    public void onCameraClosed() {
        for (CameraListener listener : listeners) {
            listener.onCameraClosed();
        }
    }

    @Override
    public void onCameraError(@NonNull CameraException exception) {
        for (CameraListener listener : listeners) {
            listener.onCameraError(exception.getReason());
        }
    }
}
