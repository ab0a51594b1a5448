/*
 * Holds the latest frame and its timestamp in volatile fields, so a value set on one thread is
 * seen on others without locks. The two are set separately, so a reader may briefly see a new
 * frame with the old time.
 */
package com.dalveren.livenesscheckaurora.core;

import android.graphics.Bitmap;

/** The last camera frame the liveness check took, and the time it was taken at. */
public final class FrameBank {
    private volatile Bitmap frame;
    private volatile long frameTimeStamp;

    public FrameBank(Bitmap frame) {
        this.frame = frame;
    }

    public void setFrame(Bitmap frame) {
        this.frame = frame;
    }

    public void setFrameTimeStamp(long frameTimeStamp) {
        this.frameTimeStamp = frameTimeStamp;
    }
}
