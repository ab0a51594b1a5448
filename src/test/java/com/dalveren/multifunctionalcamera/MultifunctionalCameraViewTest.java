/*
 * Applies a camera config that asks for the largest size, then a copy of it with that flag
 * cleared. It checks that the camera view's picture and video size selectors both then pick the
 * config's own size.
 */
package com.dalveren.multifunctionalcamera;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.otaliastudios.cameraview.size.Size;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The camera view applying one function's camera settings after another's. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MultifunctionalCameraViewTest {

    @Test
    public void aConfigWithoutTheMaxSizeFlagGetsItsOwnSizeAfterOneWithIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MultifunctionalCameraView view = new MultifunctionalCameraView(activity, null, 0);
        CameraConfig largest = new CameraConfig();
        largest.pictureSize = new Size(1280, 720);
        largest.useMaxSize = true;
        view.applyConfig(largest);

        // The copy keeps the 1280×720 picture size, so only the flag differs; from the list below,
        // 1280×720 and not the largest 4000×3000 must come first.
        CameraConfig own = new CameraConfig(largest);
        own.useMaxSize = false;
        view.applyConfig(own);

        List<Size> sizes = List.of(new Size(640, 480), new Size(1280, 720), new Size(4000, 3000));
        // The first size a selector gives is the one the camera takes.
        assertEquals(new Size(1280, 720), view.cameraView.n.engine.getPictureSizeSelector().select(new ArrayList<>(sizes)).get(0));
        assertEquals(new Size(1280, 720), view.cameraView.n.engine.getVideoSizeSelector().select(new ArrayList<>(sizes)).get(0));
    }
}
