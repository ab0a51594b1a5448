package com.otaliastudios.cameraview.engine;

import com.google.android.gms.tasks.Task;
import com.otaliastudios.cameraview.engine.orchestrator.CameraState;

import java.io.File;
import java.io.FileDescriptor;

/**
 * Stand-in for the fork's camera engine under its shortened names, over the served library's
 * engine: {@code R} is it recording, {@code R0} stop recording, {@code S0} take a picture,
 * {@code T0} record a video, {@code O0} stop the camera, {@code Q} is its state changing,
 * {@code d_3.f} its state now.
 */
public class j {
    public final CameraEngine engine;
    public final o d_3;

    public j(CameraEngine engine) {
        this.engine = engine;
        d_3 = new o(engine);
    }

    public boolean R() {
        return engine.isTakingVideo();
    }

    public void R0() {
        engine.stopVideo();
    }

    public void S0(com.otaliastudios.cameraview.p.a stub) {
        engine.takePicture(stub.stub);
    }

    public void T0(com.otaliastudios.cameraview.q.a stub, File file, FileDescriptor fileDescriptor) {
        engine.takeVideo(stub.stub, file, fileDescriptor);
    }

    public Task<Void> O0(boolean swallowExceptions) {
        return engine.stop(swallowExceptions);
    }

    public boolean Q() {
        return engine.isChangingState();
    }

    /** The engine's state orchestrator: {@code f} (getF) is the state now. */
    public static class o {
        private final CameraEngine engine;

        o(CameraEngine engine) {
            this.engine = engine;
        }

        public CameraState getF() {
            return engine.getState();
        }
    }

    /** The view's callbacks for the engine. */
    public static class f {
        public final CameraEngine.Callback callback;

        public f(CameraEngine.Callback callback) {
            this.callback = callback;
        }
    }
}
