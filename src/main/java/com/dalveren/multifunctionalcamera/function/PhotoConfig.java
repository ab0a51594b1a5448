/*
 * A still-photo function whose settings are public mutable fields set after construction. Only the
 * CameraConfig and the callback pass through the constructor.
 */
package com.dalveren.multifunctionalcamera.function;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.dalveren.multifunctionalcamera.CameraConfig;

import java.io.File;

/**
 * Taking a photo: the photo and its thumbnail are saved scaled to the given sizes (0 or less: the
 * thumbnail's, -1 for a thumbnail: the photo's own), turned to the given orientation.
 */
public class PhotoConfig extends CameraFunction {
    public enum Orientation { PORTRAIT, LANDSCAPE }

    /** Told of the saved photo or of the error. */
    public interface PhotoCallback {
        void onPhotoTaken(@NonNull File thumbFile, File photoFile);

        void onPhotoError(@NonNull com.otaliastudios.cameraview.a exception);
    }

    public String filePrefix = "Temp_";
    public Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    public Orientation orientation = Orientation.PORTRAIT;
    public int width;
    public int height;
    public int quality;
    public int thumbWidth = -1;
    public int thumbHeight = -1;
    public int thumbQuality;
    public boolean cropToSize;
    private PhotoCallback callback;

    public PhotoConfig(@NonNull CameraConfig config, PhotoCallback callback) {
        super(config);
        this.callback = callback;
    }

    public PhotoCallback getCallback() {
        return callback;
    }

    public static class VideoFunctionBuilder extends Builder {
        public PhotoCallback callback;

        /**
         * build carries over only config and callback. It passes the builder's own CameraConfig
         * object, so later edits to builder.config change the built function. Photo fields such as
         * width keep their defaults until they are set on the result.
         */
        public PhotoConfig build() {
            return new PhotoConfig(config, callback);
        }
    }
}
