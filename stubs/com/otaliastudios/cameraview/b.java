package com.otaliastudios.cameraview;

import androidx.annotation.NonNull;

/**
 * Stand-in for the fork's camera listener under its shortened names (see {@link h}): the served
 * library's events reach these methods.
 */
public abstract class b extends CameraListener {

    /** The shutter. */
    public void a() {
    }

    /** An error. */
    public void b(@NonNull a exception) {
    }

    /** The camera opened. */
    public void c(@NonNull d options) {
    }

    /** A picture. */
    public void e(@NonNull p result) {
    }

    /** A video recording started. */
    public void f() {
    }

    /** A video recording ended. */
    public void g() {
    }

    /** A video. */
    public void h(@NonNull q result) {
    }

    @Override
    public final void onPictureShutter() {
        a();
    }

    @Override
    public final void onCameraError(@NonNull CameraException exception) {
        b(exception instanceof a ? (a) exception : new a(exception.getReason()));
    }

    @Override
    public final void onCameraOpened(@NonNull CameraOptions options) {
        c(new d(options));
    }

    @Override
    public final void onPictureTaken(@NonNull PictureResult result) {
        e(new p(result));
    }

    @Override
    public final void onVideoRecordingStart() {
        f();
    }

    @Override
    public final void onVideoRecordingEnd() {
        g();
    }

    @Override
    public final void onVideoTaken(@NonNull VideoResult result) {
        h(new q(result));
    }
}
