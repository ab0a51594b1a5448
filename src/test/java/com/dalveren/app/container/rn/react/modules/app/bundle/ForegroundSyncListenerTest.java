/*
 * Checks under Robolectric that bringing an activity to the foreground starts a bundle sync only
 * after a quiet period since the last one, and never on a device flagged unsupported. Each test
 * installs a status callback that queues info messages, then reads the queue with timed polls; a
 * null poll means no sync reported within the wait. Sync state and the device flag are static, so
 * tearDown resets both after every test.
 */
package com.dalveren.app.container.rn.react.modules.app.bundle;

import android.app.Activity;

import com.dalveren.app.infra.utils.DeviceUtil;
import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.util.Logger3;
import com.ixtefen.reactpush.util.ReportStatus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The app's start registers the foreground sync with the app's foreground observer. */
@RunWith(RobolectricTestRunner.class)
public class ForegroundSyncListenerTest {

    /**
     * The sync may report from another thread, so a blocking queue with timed polls lets each test
     * wait for that report.
     */
    private final BlockingQueue<String> status = new LinkedBlockingQueue<>();

    @After
    public void tearDown() {
        // Without this, one test's last sync time would hold back the next test's foreground sync.
        ReactPush.clearSyncState();
        DeviceUtil.supported = true;
    }

    @Test
    public void comingToTheForegroundAfterThePeriodResumesTheBundleSyncOnce() throws Exception {
        recordStatus();
        // Within the period (10 s by default) of the start, coming to the foreground syncs nothing.
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        assertNull(status.poll(300, TimeUnit.MILLISECONDS));

        // Moves the shadow clock past the period, so the next foreground counts as late enough to
        // sync.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        assertEquals("Skipping manifest API. Resuming the previous update.", status.poll(10, TimeUnit.SECONDS));

        // The period starts again from that sync.
        Robolectric.buildActivity(Activity.class).setup();
        assertNull(status.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void unsupportedDevicesNeverSync() throws Exception {
        recordStatus();
        // Set before the activity starts, so the device is already unsupported when it comes to
        // the foreground, even with the clock past the period.
        DeviceUtil.supported = false;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
        Robolectric.buildActivity(Activity.class).setup();
        assertNull(status.poll(500, TimeUnit.MILLISECONDS));
    }

    private void recordStatus() {
        // Only info messages are queued and report calls are ignored, so the assertions compare
        // info text alone.
        ReactPush.statusCallback = new Logger3() {
            public void report(String message, ReportStatus reportStatus) { }
            public void info(String message) { status.add(message); }
        };
    }
}
