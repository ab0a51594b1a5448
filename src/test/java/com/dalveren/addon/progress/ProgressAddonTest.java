/*
 * Checks the progress indicator's delayed overlay. show only schedules the overlay on the main
 * looper, and the views appear after 400 ms of looper time. hide makes the container gone, and a
 * hide before the delay cancels the pending show. A null label falls back to the loading string
 * resource.
 */
package com.dalveren.addon.progress;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalveren.vn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProgressAddonTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void overlayShowsAfterTheDelayAndHides() {
        ProgressIndicator progress = new ProgressAddon().createIndicator(activity);
        progress.show("Saving");
        // At 399 ms the delayed post has not run yet, so the wheel view is absent; one more
        // millisecond reaches the 400 ms mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(399));
        assertNull(activity.findViewById(R.id.progress_wheel));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("Saving", ((TextView) activity.findViewById(R.id.label)).getText().toString());
        progress.hide();
        // hide sets the label's parent container to GONE rather than removing it from the
        // activity.
        assertEquals(View.GONE, ((View) activity.findViewById(R.id.label).getParent()).getVisibility());
    }

    @Test
    public void hiddenBeforeTheDelayNeverShowsAndNoLabelMeansTheDefault() {
        ProgressIndicator progress = new ProgressAddon().createIndicator(activity);
        progress.show("x");
        progress.hide();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Nothing was added even after 500 ms, so the early hide removed the pending show.
        assertNull(activity.findViewById(R.id.progress_wheel));
        progress.show(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(activity.getString(R.string.sp_label_loading), ((TextView) activity.findViewById(R.id.label)).getText().toString());
    }
}
