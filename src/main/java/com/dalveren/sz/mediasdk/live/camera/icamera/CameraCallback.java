package com.dalveren.sz.mediasdk.live.camera.icamera;

/** The callback a live camera control is given; nothing in the tree calls a member of it. */
public interface CameraCallback {
}
