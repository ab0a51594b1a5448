package com.dalveren.sz.mediasdk.camera.cross;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.TraceMonitor;
import com.dalveren.sz.mediacamera.apis.cameraview.FocusIndicatorView;
import com.dalveren.sz.mediacamera.apis.cameraview.component.CameraComponentProxy;
import com.dalveren.sz.mediacamera.apis.cameraview.component.CameraViewComponent;
import com.dalveren.sz.mediacamera.apis.cameraview.component.ComponentLogger;
import com.dalveren.sz.mediacamera.contracts.viewhandler.CameraViewHandler;

import java.lang.ref.WeakReference;

/**
 * Camera view component that shows a tap-to-focus indicator over the preview and forwards focus
 * and multi-touch events to the view handler; call attachToView before any touch reaches onTouch,
 * since it dereferences container.
 */
public class SSZCrossCameraViewControl implements CameraViewComponent {

    public final CameraViewHandler viewHandler;
    public FocusIndicatorView focusView;
    public final SSZFocusRunnable focusRunnable;


    public Context context;
    public ViewGroup container;
    public int focusSize;
    public boolean focusStatus;


    public SSZCrossCameraViewControl(CameraViewHandler viewHandler) {
        this.viewHandler = viewHandler;
        // The runnable holds this control only weakly, so a tap still pending in the container's
        // queue does not keep the control alive.
        this.focusRunnable = new SSZFocusRunnable(this);

    }

    @Override
    public void onFocusMetering(int x, int y, float centerX, float centerY, boolean isHandle) {
        // The handler gets the normalized center either way; isHandle only decides whether the
        // indicator is also drawn at the pixel position.
        if (isHandle) {
            focusAt(x, y);
            if (viewHandler != null) {
                viewHandler.handleFocusMetering(centerX, centerY);
            }
        } else {
            if (viewHandler != null) {
                viewHandler.handleFocusMetering(centerX, centerY);
            }
        }

    }

    @Override
    public void onTouch(MotionEvent motionEvent, View view) {

        if (motionEvent.getPointerCount() == 1) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // While the camera reports focusStatus as true, new single taps are ignored.
                if (!focusStatus) {
                    focusRunnable.view = view;
                    focusRunnable.touchX = motionEvent.getX();
                    focusRunnable.touchY = motionEvent.getY();
                    // The 100 ms delay lets a second finger arriving soon after cancel the tap
                    // before focusing starts.
                    container.postDelayed(focusRunnable, 100);
                }
            }
        }
        if (motionEvent.getPointerCount() > 1) {
            // A second pointer means a pinch or other gesture: cancel the pending tap and hide the
            // indicator by passing negative coordinates.
            container.removeCallbacks(focusRunnable);
            focusAt(-1, -1);
            if (viewHandler != null) {
                viewHandler.handleMultiTouch(motionEvent);
            }
        }
    }

    @Override
    public void onCameraAction(int action, Bundle params) {
        // Only action 101 carrying "focus_status_params" updates focusStatus; any other action or
        // missing key leaves it unchanged.
        if (101 == action && params != null) {
            if (params.containsKey("focus_status_params")) {
                boolean focusState = params.getBoolean("focus_status_params");
                ComponentLogger.logBoolean(" SSZMediaCameraDefaultComponent CAMERA_COMPONENT_ACTION_FOCUS_STATUS focusState = ",
                        focusState, "SSZMediaCameraDefaultComponent");
                this.focusStatus = focusState;
            }
        }
    }

    @Override
    public void onBind(CameraComponentProxy componentProxy) {

    }

    @Override
    public void onResume() {
        if (viewHandler != null) {
            viewHandler.onResume();
        }
    }

    @Override
    public void attachToView(Context context, ViewGroup container) {
        this.context = context;
        this.focusView = new FocusIndicatorView(context);
        this.container = container;
        focusView.setVisibility(View.GONE);

        // Removing before adding keeps the container from holding the indicator twice if it is
        // attached again.
        container.removeView(this.focusView);
        container.addView(this.focusView);
    }

    /**
     * Negative coordinates hide the indicator; otherwise it is centered on the point, clamped
     * inside the container, and animated.
     */
    public void focusAt(int xpos, int ypos) {
        if (container != null) {
            if (xpos < 0 || ypos < 0) {
                if (focusView != null) {
                    this.focusView.setVisibility(View.GONE);
                }
            } else {
                if (focusView == null) {
                    this.focusView = new FocusIndicatorView(context);
                    this.focusView.setVisibility(View.VISIBLE);
                    this.container.addView(this.focusView);
                } else {
                    // Re-adding moves the indicator to the last child so it draws on top of views
                    // added after it.
                    if (container.indexOfChild(this.focusView) != this.container.getChildCount() - 1) {
                        this.container.removeView(this.focusView);
                        this.container.addView(this.focusView);
                    }
                }
                int scrWidth = container.getWidth();
                int scrHeight = container.getHeight();
                if (focusSize == 0) {
                    // Size is computed once and cached: 70 dp rounded to pixels, so density 3.0
                    // gives 210 px.
                    focusSize = (int) (context.getResources().getDisplayMetrics().density * 70.0F + 0.5F);
                }
                int size = Float.valueOf(focusSize * 1.0f).intValue();

                int startPosx = xpos - size / 2;
                int startPosy = ypos - size / 2;

                // Clamp so the square stays inside the container, e.g. width 1080, size 210, tap
                // at x 1050 gives start 1050 - 105 = 945, capped to 870. If the container is
                // smaller than size, the start goes negative.
                if (startPosx > scrWidth - size) {
                    startPosx = scrWidth - size;
                } else if (startPosx < 0) {
                    startPosx = 0;
                }
                if (startPosy > scrHeight - size) {
                    startPosy = scrHeight - size;
                } else if (startPosy < 0) {
                    startPosy = 0;
                }

                Rect rect = new Rect(startPosx, startPosy, startPosx + size, startPosy + size);

                // move the focus indicator to the touch area and restart its animation
                FocusIndicatorView indicator = this.focusView;
                int left = rect.left;
                int top = rect.top;
                int indicatorSize = rect.right - left;
                Runnable hideRunnable = indicator.hideRunnable;
                // Cancel the previous hide and animation first so a fast second tap restarts the
                // cycle rather than being hidden by the first tap's timer.
                indicator.removeCallbacks(hideRunnable);
                indicator.focusAnimation.cancel();
                indicator.size = indicatorSize;
                // Assumes the indicator sits in a FrameLayout; other layout params types throw
                // ClassCastException here.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) indicator.getLayoutParams();
                layoutParams.setMargins(left, top, 0, 0);
                layoutParams.height = layoutParams.width = indicator.size;
                indicator.setVisibility(View.VISIBLE);
                indicator.requestLayout();
                indicator.focusAnimation.reset();
                indicator.startAnimation(indicator.focusAnimation);
                // The indicator is hidden one second after the last tap.
                indicator.postDelayed(hideRunnable, 1000L);
            }
        }
    }

    public static class SSZFocusRunnable implements Runnable {

        public View view;
        public float touchX;
        public float touchY;

        public final WeakReference<SSZCrossCameraViewControl> ownerRef;

        public SSZFocusRunnable(SSZCrossCameraViewControl control) {
            this.ownerRef = new WeakReference<>(control);
        }

        @Override
        public void run() {
            long startTime = SystemClock.currentThreadTimeMillis();
            boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
            // trace and CPU monitor hooks
            if (isMainThread) {
                TraceMonitor.beginTrace("run",
                        "com/dalveren/sz/mediasdk/camera/cross/SSZCrossCameraViewControl$SSZFocusRunnable", "runnable");
            }
            // Runs on the container's thread; if the control was collected, the tap is dropped.
            if (ownerRef != null) {
                SSZCrossCameraViewControl control = ownerRef.get();
                if (control != null) {
                    control.focusAt((int) touchX, (int) touchY);
                    // Normalizes to 0..1 of the touched view, e.g. x 540 on a 1080 px wide view
                    // gives 0.5. A zero-size view yields infinity or NaN.
                    float cx = touchX / view.getWidth();
                    float cy = touchY / view.getHeight();
                    if (control.viewHandler != null) {
                        control.viewHandler.handleFocusMetering(cx, cy);
                    }
                }
            }
            if (isMainThread) {
                TraceMonitor.endTrace("run",
                        "com/dalveren/sz/mediasdk/camera/cross/SSZCrossCameraViewControl$SSZFocusRunnable", "runnable");
            }
            CpuAsmEntry.asmRunnableEntry(startTime,
                    "java/lang/Object-com/dalveren/sz/mediasdk/camera/cross/SSZCrossCameraViewControl$SSZFocusRunnable");
        }
    }
}
