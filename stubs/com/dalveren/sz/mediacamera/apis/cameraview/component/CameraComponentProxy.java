package com.dalveren.sz.mediacamera.apis.cameraview.component;

/** Stand-in for the camera SDK's component proxy (the SDK is not in the tree); no member is called. */
public interface CameraComponentProxy {
}
