/*
 * Turns the two record actions into the listener's onStartRecord and onStopRecord calls. It keeps
 * no state of its own and does not check the order of the calls.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import com.dalveren.sz.mediasdk.camera.inter.SSZCameraEventListener;

/** The capture page's camera button: starting and ending a recording go to the recording layer. */
public class CameraBtnHelper {
    private final SSZCameraEventListener cameraEventListener;

    public CameraBtnHelper(SSZCameraEventListener cameraEventListener) {
        this.cameraEventListener = cameraEventListener;
    }

    public void startRecord() {
        cameraEventListener.onStartRecord();
    }

    public void endRecord() {
        cameraEventListener.onStopRecord();
    }
}
