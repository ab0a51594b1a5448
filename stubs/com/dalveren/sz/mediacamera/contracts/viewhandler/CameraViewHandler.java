package com.dalveren.sz.mediacamera.contracts.viewhandler;

import android.view.MotionEvent;

/** Stand-in for the camera SDK's view handler contract (the SDK is not in the tree): focus, gestures and resume reach the camera through it. */
public interface CameraViewHandler {
    void handleFocusMetering(float centerX, float centerY);

    void handleMultiTouch(MotionEvent motionEvent);

    void onResume();
}
