package com.dalveren.sz.sspcamera;

/** Stand-in for the camera SDK's controller (device code, not in the tree); no member is called. */
public interface SSPCameraController {
}
