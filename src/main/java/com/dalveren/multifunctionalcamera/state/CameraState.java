package com.dalveren.multifunctionalcamera.state;

/** Marks a use case of the camera view (the view hands it out through getState when it is a CameraState). */
public interface CameraState {
}
