package com.dalveren.multifunctionalcamera;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.otaliastudios.cameraview.CameraLogger;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.h;
import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Engine;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.controls.Preview;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.otaliastudios.cameraview.gesture.GestureAction;
import com.otaliastudios.cameraview.markers.DefaultAutoFocusMarker;
import com.otaliastudios.cameraview.size.AspectRatio;
import com.otaliastudios.cameraview.size.Size;
import com.otaliastudios.cameraview.size.SizeSelector;
import com.otaliastudios.cameraview.size.SizeSelectors;
import com.otaliastudios.cameraview.size.e;
import com.dalveren.livenesscheckaurora.camera.NativeCamera;
import com.dalveren.multifunctionalcamera.function.BarcodeFunction;
import com.dalveren.multifunctionalcamera.function.CameraFunction;
import com.dalveren.multifunctionalcamera.function.LivenessFunction;
import com.dalveren.multifunctionalcamera.function.OverlayFunction;
import com.dalveren.multifunctionalcamera.function.PhotoConfig;
import com.dalveren.multifunctionalcamera.function.PhotoFunction;
import com.dalveren.multifunctionalcamera.function.PreviewFunction;
import com.dalveren.multifunctionalcamera.listener.CameraListener;
import com.dalveren.multifunctionalcamera.listener.ListenerDispatcher;
import com.dalveren.multifunctionalcamera.state.CameraState;
import com.dalveren.multifunctionalcamera.usecase.BaseUseCase;
import com.dalveren.multifunctionalcamera.usecase.LivenessCameraUseCase;
import com.dalveren.multifunctionalcamera.usecase.LivenessUseCase;
import com.dalveren.multifunctionalcamera.usecase.ListUseCase;
import com.dalveren.multifunctionalcamera.usecase.OverlayUseCase;
import com.dalveren.multifunctionalcamera.usecase.SafeCameraView;
import com.dalveren.multifunctionalcamera.usecase.TakePhotoUseCase;
import com.dalveren.multifunctionalcamera.usecase.TakeVideoUseCase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultifunctionalCameraView extends FrameLayout implements LifecycleObserver {

    public static final CameraLogger LOGGER = CameraLogger.create("MultifunctionalCamera");
    public CameraConfig config;
    public BaseUseCase useCase;
    public Lifecycle lifecycle;
    public boolean resumed;
    @NonNull
    public final List<com.dalveren.multifunctionalcamera.listener.CameraListener> listeners = new ArrayList<>();
    public SafeCameraView cameraView;

    public MultifunctionalCameraView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cameraView = new SafeCameraView(context);

        // The camera options below are fixed for every function. Only the values in CameraConfig
        // change later through applyConfig.
        cameraView.setExperimental(true);
        cameraView.setEngine(Engine.CAMERA1);
        cameraView.setPlaySounds(true);
        cameraView.setPreview(Preview.GL_SURFACE);
        cameraView.setAutoFocusMarker(new DefaultAutoFocusMarker());
        cameraView.mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS);
        cameraView.setPictureSnapshotMetering(true);
        cameraView.setPictureMetering(true);
        cameraView.setAudio(Audio.OFF);

        addView(cameraView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (!isInEditMode()) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, com.dalveren.nativeinfra.media.combine.Styleable.MultifunctionalCameraView, 0, 0);
            // The first styleable attribute picks the initial function: 0, 1 or 2. Any other
            // value, including a missing attribute (-1), leaves the view without a use case until
            // setFunction is called.
            int paramFunction = typedArray.getInteger(0, -1);
            typedArray.recycle();
            CameraFunction function = null;
            switch (paramFunction) {
                case 0:
                    PhotoConfig.VideoFunctionBuilder functionBuilderVideo = new PhotoConfig.VideoFunctionBuilder();
                    function = functionBuilderVideo.build();
                    break;

                case 1:
                    PhotoFunction.PhotoFunctionBuilder functionBuilder = new PhotoFunction.PhotoFunctionBuilder();
                    function = functionBuilder.build();
                    break;

                case 2:
                    CameraFunction.Builder previewFunctionBuilder = new PreviewFunction.PreviewFunctionBuilder();
                    function = new PreviewFunction(previewFunctionBuilder.config, null);
                    break;

                default:
                    break;

            }

            if (function != null) {
                setFunction(function);
            }
        }
        // The dispatcher holds the live listeners list, so listeners added later through
        // addListener still receive events.
        cameraView.addCameraListener(new ListenerDispatcher(listeners));
        cameraView.addCameraListener(new CameraEventListener(this));
    }

    public void addListener(@NonNull com.dalveren.multifunctionalcamera.listener.CameraListener listener) {
        // Duplicates are ignored, so a listener registered twice is still notified once per event.
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    public void setFunction(@NonNull CameraFunction function) {
        // The old use case is unbound and detached before the config changes, so it never sees the
        // camera reconfigured for its successor.
        if (useCase != null) {
            useCase.unbind();
            useCase.view = null;
            useCase = null;
        }
        applyConfig(function.config);
        BaseUseCase useCase = null;
        if (function instanceof PhotoConfig) {
            useCase = new TakePhotoUseCase((PhotoConfig) function);
        } else if (function instanceof PreviewFunction) {
            useCase = new TakeVideoUseCase((PreviewFunction) function);
        } else if (function instanceof PhotoFunction) {
            useCase = new ListUseCase((PhotoFunction) function);
        } else if (function instanceof BarcodeFunction) {
            useCase = new LivenessCameraUseCase((BarcodeFunction) function);
        } else if (function instanceof LivenessFunction) {
            useCase = new LivenessUseCase((LivenessFunction) function);
        } else if (function instanceof OverlayFunction) {
            useCase = new OverlayUseCase((OverlayFunction) function);
        }
        if (useCase != null) {
            this.useCase = useCase;
            this.useCase.view = cameraView;
            this.useCase.bind(cameraView);
            // resume if activity resume
            if (resumed && isNativeCameraActive()) {
                LivenessCameraUseCase nativeCamUseCase = (LivenessCameraUseCase) this.useCase;
                nativeCamUseCase.shouldOpen = true;
                nativeCamUseCase.startWhenReady();
            }
        } else {
            // Every CameraFunction subclass needs a branch above. An unmapped one fails loudly
            // here rather than leaving the view without a use case. The config has already been
            // applied by this point.
            throw new RuntimeException("Found no useCase match with function, have you forgot to implement new useCase here? Class name: " +
                    function.getClass().getSimpleName());
        }
    }

    public final void applySizes(@NonNull Size pictureSize, boolean useMaxSize) {
        SizeSelector px;
        if (CameraConfig.SCREEN_SIZE.equals(pictureSize)) {
            if (useMaxSize) {
                px = new e();
            } else {
                Point size = new Point();
                WindowManager windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                windowManager.getDefaultDisplay().getRealSize(size);
                // The picture and video sizes are capped at 1.5 times the real screen size in each
                // axis. For example, a 1080x2340 screen allows up to 1620x3510.
                int maxWidth = (int) (size.x * 1.5f);
                int maxHeight = (int) (size.y * 1.5f);
                SizeSelector maxSize = SizeSelectors.and(SizeSelectors.maxWidth(maxWidth), SizeSelectors.maxHeight(maxHeight));
                AspectRatio aspectRatio = AspectRatio.of(size.x, size.y);
                SizeSelector ratio = SizeSelectors.aspectRatio(aspectRatio, 0.1f);
                // The fallbacks go from strictest to loosest: screen ratio within 0.1 and under
                // the cap, then the ratio alone, then the cap alone, then the last selector. Some
                // size is always chosen even when no camera size matches the screen.
                px = SizeSelectors.or(
                        SizeSelectors.and(maxSize, ratio),
                        ratio,
                        maxSize,
                        new e()
                );
            }

            // the preview stream accepts no size
            SizeSelector previewSize = new SizeSelector() {
                @NonNull
                @Override
                public List<Size> select(@NonNull List<Size> sizes) {
                    return Collections.emptyList();
                }
            };
            cameraView.setPictureSize(px);
            cameraView.setVideoSize(px);
            cameraView.setPreviewStreamSize(previewSize);
        } else {
            int width = pictureSize.getWidth();
            if (useMaxSize) {
                px = new e();
            } else {
                int height = pictureSize.getHeight();
                SizeSelector maxSize = SizeSelectors.and(SizeSelectors.maxWidth(width),
                        SizeSelectors.maxHeight(height));
                SizeSelector minSize = SizeSelectors.and(SizeSelectors.minWidth(width),
                        SizeSelectors.minHeight(height));
                // The first option applies only to sizes no larger than the requested size. The
                // second applies to sizes no smaller than it and is used only when nothing fits
                // under the cap.
                px = SizeSelectors.or(
                        SizeSelectors.and(maxSize, new e()),
                        SizeSelectors.and(minSize, new com.otaliastudios.cameraview.size.f()));
            }

            cameraView.setPictureSize(px);
            cameraView.setVideoSize(px);
            cameraView.setPreviewStreamSize(px);
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void closeCamera() {
        resumed = false;
        // The native path has its own camera to stop and needs its surface readiness reset.
        // Otherwise the CameraView is closed instead.
        if (isNativeCameraActive()) {
            LivenessCameraUseCase nativeCamUseCase = (LivenessCameraUseCase) this.useCase;
            nativeCamUseCase.shouldOpen = false;
            NativeCamera nativeCamera = nativeCamUseCase.getCamera();
            if (nativeCamera != null) {
                nativeCamera.stop();
            }
            // Clearing surfaceReady makes the next start wait for the surface again.
            nativeCamUseCase.surfaceReady = false;
        } else if (cameraView != null) {
            cameraView.close();
        }
    }

    public boolean applyConfig(@NonNull CameraConfig newConfig) {
        // check if newConfig same as current config
        if (newConfig.equals(config)) {
            return false;
        }

        Facing facing = newConfig.facing;
        Flash flash = newConfig.flash;
        Audio audio = newConfig.audio;
        Mode mode = newConfig.mode;
        Size pictureSize = newConfig.pictureSize;
        SizeSelector previewStreamSize = newConfig.previewStreamSize;
        boolean shouldReset = false;
        float zoom = newConfig.zoom;
        h.d orientation;
        switch (newConfig.orientation) {
            case 1:
                orientation = h.d.PORTRAIT;
                break;

            case 2:
                orientation = h.d.PORTRAIT_UPSIDE_DOWN;
                break;

            case 3:
                orientation = h.d.LANDSCAPE_LEFT;
                break;

            case 4:
                orientation = h.d.LANDSCAPE_RIGHT;
                break;

            case 0:
            default:
                orientation = h.d.ANY;
        }

        // Facing can only change with the camera closed. When the native camera drives frames, the
        // view is left closed so it does not take the device away from it. While not resumed it is
        // also left closed, and openCamera opens it on resume.
        if (cameraView.getFacing() != facing) {
            cameraView.close();
            cameraView.setFacing(facing);
            if (resumed && !isNativeCameraActive())
                cameraView.open();
        }

        if (cameraView.getAudio() != audio) {
            cameraView.setAudio(audio);
        }

        if (cameraView.getFlash() != flash) {
            cameraView.setFlash(flash);
        }

        if (cameraView.getMode() != mode) {
            cameraView.setMode(mode);
        }

        // On the first apply (config still null) zoom, orientation and sizes are always pushed,
        // because nothing has been recorded yet to compare the view's current values against.
        if (config == null || cameraView.getZoomFactor() != zoom) {
            cameraView.setZoomFactor(zoom);
        }
        if (config == null || cameraView.getDeviceOrientation() != orientation) {
            cameraView.setDeviceOrientation(orientation);
        }
        if (config == null || !config.pictureSize.equals(pictureSize) || config.useMaxSize != newConfig.useMaxSize) {
            applySizes(pictureSize, newConfig.useMaxSize);
            shouldReset = true;
        }

        if (config == null || (config.previewStreamSize == null ? previewStreamSize != null
                : !config.previewStreamSize.equals(previewStreamSize))) {
            cameraView.setPreviewStreamSize(previewStreamSize);
            shouldReset = true;
        }

        // This runs after the size steps above, so when the new config asks for the largest size
        // it overrides any selector that was just set from the new picture size.
        if (config != null && newConfig.useMaxSize) {
            // keep the max size selection of the new config
            applySizes(CameraConfig.SCREEN_SIZE, true);
        }

        // Size and preview stream changes only take effect on reopen, so an open camera is closed
        // and opened again; a closed camera picks them up on its next open.
        if (shouldReset && cameraView.isOpened()) {
            cameraView.close();
            cameraView.open();
        }
        // apply complete, save current config
        config = new CameraConfig(newConfig);
        return true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroyCamera() {
        resumed = false;
        // Unlike pause, destroy also tears down the CameraView and releases the use case, so the
        // view is not usable afterwards without a new setFunction.
        if (isNativeCameraActive()) {
            LivenessCameraUseCase nativeCamUseCase = (LivenessCameraUseCase) this.useCase;
            nativeCamUseCase.shouldOpen = false;
            NativeCamera nativeCamera = nativeCamUseCase.getCamera();
            if (nativeCamera != null) {
                nativeCamera.stop();
            }
            nativeCamUseCase.surfaceReady = false;
        }
        if (cameraView != null)
            cameraView.destroy();
        if (useCase != null) {
            useCase.unbind();
            useCase.view = null;
            useCase = null;
        }
    }

    public void focusAt(float x, float y) {
        cameraView.startAutoFocus(x, y);
    }

    public void refreshUseCase() {
        if (useCase == null)
            return;
        useCase.onResume();
    }

    public final boolean isNativeCameraActive() {
        return useCase instanceof LivenessCameraUseCase && ((LivenessCameraUseCase) useCase).useNativeFrame;
    }

    /**
     * This throws if no config has been applied yet, because the copy constructor receives null.
     */
    public @NonNull CameraConfig getCopiedConfig() {
        return new CameraConfig(config);
    }

    /**
     * This returns null when the current use case does not expose state, or when no use case is
     * bound.
     */
    public CameraState getState() {
        if (useCase instanceof CameraState)
            return (CameraState) useCase;
        return null;
    }

    public void onDestroy() {
        destroyCamera();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void openCamera() {
        resumed = true;
        // The native camera may not have its surface yet. shouldOpen records the intent, and
        // startWhenReady opens the camera once the surface is ready.
        if (isNativeCameraActive()) {
            LivenessCameraUseCase nativeCamUseCase = (LivenessCameraUseCase) this.useCase;
            nativeCamUseCase.shouldOpen = true;
            nativeCamUseCase.startWhenReady();
        } else if (cameraView != null)
            cameraView.open();

    }

    /**
     * The view is removed from the previous lifecycle first, so it never observes two owners. A
     * null owner is not accepted.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (lifecycle != null) {
            lifecycle.removeObserver(this);
        }
        lifecycle = lifecycleOwner.getLifecycle();
        lifecycle.addObserver(this);
    }
}
