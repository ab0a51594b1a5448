package com.dalveren.multifunctionalcamera.usecase;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalveren.multifunctionalcamera.function.PreviewFunction;
import com.dalveren.multifunctionalcamera.state.CameraState;
import com.dalveren.multifunctionalcamera.utils.FileUtils;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Starts recording on resume and stops it on pause, forwarding the camera's video events to the
 * callback.
 */
public class TakeVideoUseCase extends BaseUseCase<PreviewFunction> implements CameraState {

    @NonNull
    public final com.otaliastudios.cameraview.b listener = new VideoListenerDelegate();

    public TakeVideoUseCase(@NonNull PreviewFunction function) {
        super(function);
    }

    @Override
    public void onResume() {
        // Starts only when view.n.R() is false, so a repeated resume does not start a second
        // recording.
        if (view != null && !view.n.R()) {
            Context context = view.getContext().getApplicationContext();
            File videoFile = FileUtils.createVideoFile(context, function.filePrefix);
            com.otaliastudios.cameraview.q.a parameters = new com.otaliastudios.cameraview.q.a();
            view.n.T0(parameters, videoFile, null);
            view.i_2.post(new com.otaliastudios.cameraview.f(view));
        }
    }

    @Override
    public void onPause() {
        if (view != null && view.n.R()) {
            view.n.R0();
            view.i_2.post(new com.otaliastudios.cameraview.g(view));
        }
    }

    @Override
    public void bind(@NonNull com.otaliastudios.cameraview.h view) {
        ((CopyOnWriteArrayList) view.r_2).add(listener);
    }

    @Override
    public void unbind() {
        if (view != null) {
            ((CopyOnWriteArrayList) view.r_2).remove(listener);
            // Stops any running recording while view is still set, because onPause does nothing
            // without a view.
            onPause();
        }
    }

    public class VideoListenerDelegate extends com.otaliastudios.cameraview.b {

        public final PreviewFunction.VideoCallback callback = function.getCallback();

        @Override
        public void b(@NonNull com.otaliastudios.cameraview.a exception) {
            if (view == null) return;
            // Only code-5 errors reach the callback.
            if (callback != null && exception.a == 5) {
                callback.onError(exception);
            }
        }

        @Override
        public void f() {
            if (view == null) return;
            if (callback != null) {
                callback.onStart();
            }
        }

        @Override
        public void g() {
            if (view == null) return;
            if (callback != null) {
                callback.onStop();
            }
        }

        @Override
        public void h(@NonNull com.otaliastudios.cameraview.q result) {
            if (view == null) return;
            if (callback != null) {
                File videoFile = result.a;
                if (videoFile == null) {
                    // Thrown on the thread that delivers the result when it carries no file.
                    throw new RuntimeException("File is only available when takeVideo(File) is used.");
                }
                callback.onVideoSaved(videoFile);
            }
        }
    }
}
