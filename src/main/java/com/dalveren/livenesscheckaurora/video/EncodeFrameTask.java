/*
 * Runnable that compresses one NV21 buffer to JPEG and appends the bytes to the manager's frames.
 */
package com.dalveren.livenesscheckaurora.video;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;

/** Adds one NV21 camera frame to the recording, as JPEG. */
public final class EncodeFrameTask implements Runnable {
    private final VideoFileManager manager;
    private final byte[] nv21;
    private final int width;
    private final int height;

    public EncodeFrameTask(VideoFileManager manager, byte[] nv21, int width, int height, int orientation, int color) {
        this.manager = manager;
        // The array is kept as passed, so the caller must leave it unchanged until run has
        // finished.
        this.nv21 = nv21;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The rectangle covers the whole image, so nothing is cropped, and the JPEG quality is 80
        // of 100. An NV21 buffer must hold width × height × 3/2 bytes: 640×480 needs 460800.
        new YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 80, out);
        manager.frames.add(out.toByteArray());
    }
}
