/*
 * Checks that TangramImageHandler loads an image URL served by a stub server into an ImageView
 * after setOptimalSize has given the view a target size. The load completes asynchronously, so the
 * test idles the main looper and polls until the view has a drawable.
 */
package com.dalveren.app.biz.home.ui.home.native_home;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import com.dalveren.app.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The home page's image loading into a cell's view. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = com.ixtefen.reactpush.usage.ShadowMMKV.class)
public class TangramImageHandlerTest {

    @Test
    public void anImageIsShownInAViewWhoseCellGaveItsSize() throws Exception {
        // try-with-resources closes the stub server even when the assert fails.
        try (StubServer server = new StubServer()) {
            server.body = "image";
            ImageView view = new ImageView(RuntimeEnvironment.getApplication());
            // The 50 by 50 size is set before the load starts, as a cell would give it.
            TangramImageHandler.setOptimalSize(view, 50, 50);
            TangramImageHandler.doLoadImageUrl(view, server.url() + "img/a.png");
            // Polls up to 100 times, 50 ms apart (about five seconds), stopping as soon as a
            // drawable is set.
            for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertNotNull(view.getDrawable());
        }
    }
}
