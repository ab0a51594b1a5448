package com.dalveren.sz.mediasdk.live.camera.icamera;

import com.dalveren.sz.sspcamera.SSPCameraController;

import org.jetbrains.annotations.NotNull;

/**
 * Control surface shared by camera devices; commands and params are keyed by int ids whose
 * meanings live with the implementers.
 */
public interface CameraControl {
    void setEnabled(boolean enabled);

    void setCallback(CameraCallback callback);

    void bindController(int id, @NotNull SSPCameraController controller);

    void invokeCommand(int protocol, @NotNull Object... params);

    void release();

    void setParam(int key, Object param);
}
