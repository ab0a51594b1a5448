package com.dalveren.sz.mediacamera.apis.cameraview.component;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the camera SDK's view component contract (the SDK is not in the tree): what a component over the preview is told. */
public interface CameraViewComponent {
    void onFocusMetering(int x, int y, float centerX, float centerY, boolean isHandle);

    void onTouch(MotionEvent motionEvent, View view);

    void onCameraAction(int action, Bundle params);

    void onBind(CameraComponentProxy componentProxy);

    void onResume();

    void attachToView(Context context, ViewGroup container);
}
