/*
 * Carries a camera config and a three-list callback as one camera function. The config goes to the
 * CameraFunction base, and the callback is fixed at construction and read back through
 * getCallback. The nested builder makes the function from its inherited config and its own public
 * callback field, which nothing checks for null.
 */
package com.dalveren.multifunctionalcamera.function;

import androidx.annotation.NonNull;

import com.dalveren.multifunctionalcamera.CameraConfig;

import java.util.List;

/** The camera view's list function: its results come as three lists. */
public class PhotoFunction extends CameraFunction {

    public interface ListCallback {
        void onResult(List first, List second, List third);
    }

    private final ListCallback callback;

    public PhotoFunction(@NonNull CameraConfig config, ListCallback callback) {
        super(config);
        this.callback = callback;
    }

    public ListCallback getCallback() {
        return callback;
    }

    public static class PhotoFunctionBuilder extends Builder {
        public ListCallback callback;

        public PhotoFunction build() {
            return new PhotoFunction(config, callback);
        }
    }
}
