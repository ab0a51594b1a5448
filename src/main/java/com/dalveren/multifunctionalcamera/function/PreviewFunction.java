/*
 * Pairs a camera config with a video callback as one camera function: the config goes to the
 * CameraFunction base and the callback is fixed at construction. The public filePrefix starts as
 * "Temp_" and any holder of the function can change it. The nested builder adds nothing to
 * Builder.
 */
package com.dalveren.multifunctionalcamera.function;

import androidx.annotation.NonNull;

import com.dalveren.multifunctionalcamera.CameraConfig;

import java.io.File;

/** Recording a video while the view is resumed; the callback hears of its start, stop, file and errors. */
public class PreviewFunction extends CameraFunction {

    public interface VideoCallback {
        void onStart();

        void onStop();

        void onVideoSaved(@NonNull File file);

        void onError(@NonNull com.otaliastudios.cameraview.a exception);
    }

    public String filePrefix = "Temp_";
    private final VideoCallback callback;

    public PreviewFunction(@NonNull CameraConfig config, VideoCallback callback) {
        super(config);
        this.callback = callback;
    }

    public VideoCallback getCallback() {
        return callback;
    }

    public static class PreviewFunctionBuilder extends Builder {
    }
}
