/*
 * Adapts CameraView's processor interface. The final library callback wraps each byte-array frame
 * in this package's Frame, using the rotation to the user, and calls the abstract process.
 */
package com.dalveren.multifunctionalcamera.frameprocessor;

import androidx.annotation.NonNull;

/** A camera view frame processor that gets the camera's preview frames as the view's own {@link Frame}. */
public abstract class FrameProcessor implements com.otaliastudios.cameraview.frame.FrameProcessor {

    public abstract void process(@NonNull Frame frame);

    @Override
    public final void process(@NonNull com.otaliastudios.cameraview.frame.Frame frame) {
        Object data = frame.getData();
        // Frames whose data is not a byte array are dropped without notice.
        if (data instanceof byte[]) {
            process(new Frame((byte[]) data, frame.getSize(), frame.getRotationToUser(), frame.getFormat(), frame.getTime()));
        }
    }
}
