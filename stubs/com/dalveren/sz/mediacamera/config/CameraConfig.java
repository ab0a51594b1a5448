package com.dalveren.sz.mediacamera.config;

/** Stand-in for the camera SDK's camera settings (the SDK is not in the tree); no member is called. */
public class CameraConfig {
}
