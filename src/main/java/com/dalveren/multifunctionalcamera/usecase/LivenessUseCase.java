package com.dalveren.multifunctionalcamera.usecase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.otaliastudios.cameraview.h;
import com.otaliastudios.cameraview.controls.Audio;
import com.dalveren.multifunctionalcamera.frameprocessor.Frame;
import com.dalveren.multifunctionalcamera.frameprocessor.FrameProcessor;
import com.dalveren.multifunctionalcamera.function.LivenessFunction;
import com.dalveren.multifunctionalcamera.function.LivenessFunction.LivenessCallback;
import com.dalveren.multifunctionalcamera.state.UseCaseStateListener;
import com.dalveren.livenesscheckaurora.LivenessCheckListener;
import com.dalveren.livenesscheckaurora.core.FrameBank;
import com.dalveren.livenesscheckaurora.core.LivenessCheckProcessor;

import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

/**
 * Runs silent liveness checks on camera frames. Frames are processed only while running is true,
 * which onResume sets and onPause clears.
 */
public final class LivenessUseCase extends BaseUseCase<LivenessFunction> implements UseCaseStateListener {
    @NotNull
    public final AtomicBoolean running;
    public final LivenessFunction.LivenessCallback callback;
    public LivenessFrameProcessor processor;

    @NotNull
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public LivenessUseCase(@NotNull LivenessFunction livenessFunction) {
        super(livenessFunction);
        LivenessCallback callback = livenessFunction.getCallback();
        this.callback = callback;
        running = new AtomicBoolean(false);
    }

    /**
     * Without a bound view the flag is left unchanged.
     */
    @Override // com.dalveren.multifunctionalcamera.usecase.BaseUseCase
    public void onPause() {
        h cameraView = super.view;
        if (cameraView == null) {
            return;
        }
        AtomicBoolean atomicBoolean = this.running;
        if (atomicBoolean.get()) {
            atomicBoolean.set(false);
        }
    }

    @Override // com.dalveren.multifunctionalcamera.usecase.BaseUseCase
    public void bind(@NotNull h cameraView) {
        cameraView.setUseDeviceOrientation(false);
        cameraView.setAudio(Audio.OFF);
        cameraView.a(this.processor = new LivenessFrameProcessor(cameraView.getContext()));
    }

    @Override // com.dalveren.multifunctionalcamera.usecase.BaseUseCase
    public void unbind() {
        h cameraView = this.view;
        if (cameraView != null) {
            cameraView.h(this.processor);
        }
        LivenessFrameProcessor livenessFrameProcessor = this.processor;
        if (livenessFrameProcessor != null) {
            livenessFrameProcessor.frameBank.setFrame(null);
            livenessFrameProcessor.processor.release();
        }
        this.processor = null;
    }

    @Override // com.dalveren.multifunctionalcamera.usecase.BaseUseCase
    public void onResume() {
        h cameraView = this.view;
        if (cameraView == null) {
            return;
        }
        AtomicBoolean atomicBoolean = this.running;
        if (!atomicBoolean.get()) {
            atomicBoolean.set(true);
        }
    }

    public final class LivenessFrameProcessor extends FrameProcessor {

        @NotNull
        public final FrameBank frameBank = new FrameBank(null);

        @NotNull
        public final LivenessCheckProcessor processor;

        @NotNull
        public final LivenessCheckListener listener;

        public LivenessFrameProcessor(@NotNull Context context) {
            try {
                // The listener is installed before any frame can arrive, because the processor is
                // not yet registered on the view.
                this.processor = new LivenessCheckProcessor(((LivenessFunction) LivenessUseCase.this.function).configJsonString, frameBank, context);
                Object adapter = new LivenessListenerAdapter(LivenessUseCase.this, this);
                this.listener = (LivenessCheckListener) adapter;
                this.processor.setCheckListener((LivenessCheckListener) adapter);
            } catch (Throwable throwable) {
                // Any constructor failure is rethrown unchanged, including checked ones.
                throw sneakyThrow(throwable);
            }
        }

        /** Delivers the callback on the main thread. */
        public static final void postResult(LivenessFrameProcessor frameProcessor, ResultCallback resultCallback) {
            LivenessUseCase useCase = frameProcessor.getUseCase();
            useCase.mainHandler.post(new LivenessCallbackTask(useCase, resultCallback));
        }

        @Override // com.dalveren.multifunctionalcamera.frameprocessor.FrameProcessor
        public void process(@NotNull Frame frame) {
            // Frames arriving while paused are skipped, not queued.
            if (!LivenessUseCase.this.running.get()) {
                return;
            }
            try {
                LivenessCheckProcessor livenessCheckProcessor = this.processor;
                byte[] data = frame.data;
                int width = frame.size.getWidth();
                int height = frame.size.getHeight();
                int rotation = frame.rotation;
                long time = frame.time;
                livenessCheckProcessor.receiveFrames(data, width, height, rotation, time);
            } catch (Exception unused) {
            }
        }

        /** Rethrows a checked exception without declaring it. */
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        private LivenessUseCase getUseCase() {
            return LivenessUseCase.this;
        }
    }

    public interface ResultCallback {
        void dispatch(LivenessFunction.LivenessCallback livenessCallback);
    }
}
