/*
 * Has the same shape as the other function types: a JSON string and a callback set once at
 * construction, beside the inherited CameraConfig. getCallback returns the callback as passed,
 * possibly null.
 */
package com.dalveren.multifunctionalcamera.function;

import androidx.annotation.NonNull;

import com.dalveren.multifunctionalcamera.CameraConfig;

/** The silent liveness function: the processor's config JSON and the callback of its events. */
public class LivenessFunction extends CameraFunction {

    /**
     * Every method is abstract, with none of the empty defaults that ButtonCallback has, so
     * implementations must supply all six.
     */
    public interface LivenessCallback {
        void onResult(int code, String message);

        void onGeneratedUUID(String uuid);

        void onStateChanged(int state);

        void onNativeLog(String log);

        void onDebugFile(String uri, String message);

        void onCaptureImage(String uri);
    }

    @NonNull
    public final String configJsonString;
    private final LivenessCallback callback;

    public LivenessFunction(@NonNull CameraConfig config, @NonNull String configJsonString, LivenessCallback callback) {
        super(config);
        this.configJsonString = configJsonString;
        this.callback = callback;
    }

    public LivenessCallback getCallback() {
        return callback;
    }
}
