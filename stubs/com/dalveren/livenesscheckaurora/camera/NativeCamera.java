package com.dalveren.livenesscheckaurora.camera;

import android.content.Context;
import android.view.Surface;

import com.dalveren.livenesscheckaurora.core.LivenessCheckProcessor;

import kotlin.Triple;

/**
 * Stand-in for the liveness SDK's native camera (a device driven from native code, not in the tree):
 * it cannot start here, so {@link #start} answers the preview size 0x0 and a failure (-1), and the
 * camera view falls back to its own camera's frames.
 */
public class NativeCamera {
    /** Told of the native camera's errors. */
    public interface ErrorListener {
        void onError(int code, String message);
    }

    public final LivenessCheckProcessor processor;
    public ErrorListener errorListener;
    public boolean frameDeliveryEnabled;
    public boolean closed;

    public NativeCamera(LivenessCheckProcessor processor, Context context) {
        this.processor = processor;
    }

    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    public void setFrameDeliveryEnabled(boolean enabled) {
        frameDeliveryEnabled = enabled;
    }

    /** The preview's width and height and the result code (0 started). */
    public Triple<Integer, Integer, Integer> start(Surface surface, boolean deliverFrames) {
        return new Triple<>(0, 0, -1);
    }

    public void stop() {
    }

    public void close() {
        closed = true;
    }
}
