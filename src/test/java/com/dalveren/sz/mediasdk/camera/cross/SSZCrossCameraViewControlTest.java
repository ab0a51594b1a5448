/*
 * Checks tap-to-focus on the camera preview. A recording proxy stands in for the camera handler, a
 * tap goes to the control's touch listener, and the main looper is advanced so the delayed focus
 * step runs. The test then reads the focus square's layout params and the recorded metering call.
 * Finally it reports a focusing status and shows that a second tap adds no metering call, and that
 * the square hides later.
 */
package com.dalveren.sz.mediasdk.camera.cross;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.dalveren.sz.mediacamera.contracts.viewhandler.CameraViewHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A tap on the camera preview: after 100 ms the focus square shows there, kept inside the preview, and the camera meters there. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SSZCrossCameraViewControlTest {
    private final List<String> camera = new ArrayList<>();
    /**
     * Every call on the handler is logged by name, and handleFocusMetering also logs its first two
     * arguments, the tap point as fractions. The ternary yields null either way, so every method
     * gets null back.
     */
    private final CameraViewHandler handler = (CameraViewHandler) Proxy.newProxyInstance(CameraViewHandler.class.getClassLoader(),
            new Class<?>[]{CameraViewHandler.class}, (proxy, method, args) -> camera.add(method.getName()
                    + (method.getName().equals("handleFocusMetering") ? " " + args[0] + "," + args[1] : "")) ? null : null);

    /**
     * Sends only an ACTION_DOWN, then advances the main looper by 100 ms so the delayed focus work
     * runs. Without the advance, nothing would be shown or metered yet.
     */
    private static void tap(SSZCrossCameraViewControl control, View preview, float x, float y) {
        control.onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0), preview);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void aTapShowsTheFocusSquareInsideThePreviewAndMetersThere() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout preview = new FrameLayout(activity);
        activity.setContentView(preview);
        // Idling lets the layout pass run, so the preview has a real width and height before the
        // tap coordinates are derived from them.
        shadowOf(Looper.getMainLooper()).idle();
        int width = preview.getWidth();
        int height = preview.getHeight();
        SSZCrossCameraViewControl control = new SSZCrossCameraViewControl(handler);
        control.attachToView(activity, preview);
        // The square's side is 70 dp rounded to pixels: at density 1 that is 70, and at density
        // 2.625 it is 183.75 + 0.5, truncated to 184.
        int size = (int) (activity.getResources().getDisplayMetrics().density * 70 + 0.5f);

        // A tap 10 px from the right edge, where a square centred on the tap would cross the edge.
        tap(control, preview, width - 10, height / 4f);

        FrameLayout.LayoutParams square = (FrameLayout.LayoutParams) control.focusView.getLayoutParams();
        assertEquals(View.VISIBLE, control.focusView.getVisibility());
        // With width 1080 and size 70, a centred square would start at 1070 - 35 = 1035; the left
        // margin is clamped to 1010 instead, keeping the square inside. The top stays centred on
        // the tap.
        assertEquals(width - size, square.leftMargin);
        assertEquals(height / 4 - size / 2, square.topMargin);
        assertEquals(size, square.width);
        // The camera gets the tap point itself as fractions of the preview size, e.g. (1070/1080,
        // 0.25), not the clamped square position.
        assertEquals(List.of("handleFocusMetering " + (width - 10f) / width + "," + (height / 4f) / height), camera);

        Bundle focusing = new Bundle();
        focusing.putBoolean("focus_status_params", true);
        // Action 101 with focus_status_params true marks the camera as focusing, so the next tap
        // adds no metering call.
        control.onCameraAction(101, focusing);
        tap(control, preview, 10, 10);
        assertEquals(1, camera.size());

        // A further second of looper time hides the square.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, control.focusView.getVisibility());
    }
}
