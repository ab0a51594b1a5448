/*
 * Drives the PFB status screen on Robolectric: an activity started from an intent syncs bundles
 * against a local HTTP server. The tests then read status lines, sync state and the PFB manager's
 * callbacks back from the view. setUp swaps the base URL, the APM flag, the React host singleton
 * and the manager holder, and tearDown restores them and clears the sync state. Because the sync
 * runs off the main thread, helpers poll the view while idling the main looper, and timed UI steps
 * are moved forward with idleFor.
 */
package com.dalveren.app.container.rn.pfb;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalveren.addon.pfbmanager.PfbManager;
import com.dalveren.app.StubServer;
import com.dalveren.app.apm.ApmUtil;
import com.dalveren.app.commonbiz.baseutils.common.AppContext;
import com.dalveren.app.container.rn.react.ReactApplication;
import com.dalveren.app.infra.AppConfig;
import com.dalveren.materialdialogs.MaterialDialog;
import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.util.ReportStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The PFB status screen, started as the React router starts it, against the manifest API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PFBStatusActivityTest {

    /**
     * Records each manager callback as a string; a copy-on-write list because callbacks may arrive
     * from the sync thread while the test reads the list.
     */
    private final List<String> manager = new CopyOnWriteArrayList<>();
    private StubServer server;
    private String baseUrl;
    /**
     * Original values kept so tearDown can restore them for other tests.
     */
    private boolean apmEnabled;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        baseUrl = AppConfig.baseUrl;
        AppConfig.baseUrl = server.url();
        apmEnabled = ApmUtil.enabled;
        // APM off, because the last test shows that with it on the cookie cleanup leaves the
        // server connection in place, and the failed-sync test needs to see it cleared.
        ApmUtil.enabled = false;
        // A fresh React host, so its bundle sync asks the stand-in.
        ReactApplication.instance = null;
        // Overrides only the two callbacks the tests check, recording "success <flag>" and "error
        // <message>".
        PfbManagerHolder.pfbManager = new PfbManager() {
            public void setSyncSuccess(boolean success) { manager.add("success " + success); }
            public void onSyncError(Exception e) { manager.add("error " + e.getMessage()); }
        };
    }

    @After
    public void tearDown() {
        server.close();
        AppConfig.baseUrl = baseUrl;
        ApmUtil.enabled = apmEnabled;
        ReactApplication.instance = null;
        PfbManagerHolder.pfbManager = null;
        ReactPush.clearSyncState();
    }

    @Test
    public void aFailedSyncShowsItsStatusesClearsThePfbSettingsAndAsksForOk() throws Exception {
        // Every request gets HTTP 500, so fetching the manifest fails.
        server.status = 500;
        // A connection is stored first so the test can see the failure reset it to an empty
        // string.
        AppContext.getInstance().getSettings().setRNServerConnection("localhost:8081");
        PfbStatusView view = start();
        waitFor(view, "Failed to fetch manifest, likely due to network error.|Failed");

        List<String> lines = lines(view);
        // The first two lines are the channel from the intent and the selected PFB, null here,
        // neither with a label.
        assertEquals("PFB channel: pfb-42|", lines.get(0));
        assertEquals("PFB Selected null|", lines.get(1));
        assertTrue(lines.contains("INFO: Fetching manifest info from API|"));
        // The first request went to the manifest endpoint under the swapped base URL.
        assertTrue(server.requests.get(0).endsWith("api/v4/platform/get_independent_release_manifest_url"));
        // -1 marks a failed sync.
        assertEquals(-1, view.syncState);
        assertEquals("", AppContext.getInstance().getSettings().getRNServerConnection());
        assertEquals(List.of("error Failed to fetch manifest, likely due to network error."), manager);

        // The error dialog follows 2 s later; its OK ends the syncing state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The dialog's message and button are read by position: child 0 is the text and child 1 is
        // the button clicked below.
        ViewGroup content = (ViewGroup) dialog.findViewById(android.R.id.content);
        ViewGroup layout = (ViewGroup) content.getChildAt(0);
        assertEquals("RN Bundle failed to download with an exception: Failed to fetch manifest, likely due to network error.",
                ((TextView) layout.getChildAt(0)).getText().toString());
        // The view stays in the syncing state until OK is pressed.
        assertTrue(view.syncing);
        layout.getChildAt(1).performClick();
        assertFalse(view.syncing);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aSyncWithNoUpdateIsNoSuccess() throws Exception {
        // With the server left at its defaults, the sync reports no new or pending update.
        PfbStatusView view = start();
        waitFor(view, "INFO: No new or pending update|");
        shadowOf(Looper.getMainLooper()).idle();
        // State 0, syncing still true and no manager callback: no update counts as neither success
        // nor error.
        assertEquals(0, view.syncState);
        assertTrue(view.syncing);
        assertTrue(manager.isEmpty());
    }

    @Test
    public void aSuccessfulSyncIsShownAndEndsSyncingOnlyOutsideDisplayMode0() {
        // One activity hosts a fresh view for each mode; setContentView replaces the previous one.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (int mode = 0; mode < 2; mode++) {
            PfbStatusView view = new PfbStatusView(activity);
            activity.setContentView(view);
            view.displayMode = mode;
            view.syncing = true;
            // The status callback is installed so the handler can be seen replacing it.
            ReactPush.statusCallback = new PfbStatusCallback(view);
            // invoke(true) reports a successful download to the handler for this view.
            new PfbSyncSuccessHandler(new WeakReference<>(view), view).invoke(true);
            assertFalse(ReactPush.statusCallback instanceof PfbStatusCallback);
            assertEquals(List.of("The RN PFB has been download successfully|Success"), lines(view));
            // Mode 0 sets state 1, while mode 1 leaves it at 0.
            assertEquals(mode == 0 ? 1 : 0, view.syncState);
            // After 2 s the handler's delayed step has run, and syncing has ended only in mode 1.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(mode == 0, view.syncing);
        }
        // One success callback per mode.
        assertEquals(List.of("success true", "success true"), manager);

        // A dismissed view is left alone.
        PfbStatusView dismissed = new PfbStatusView(activity);
        dismissed.syncing = true;
        dismissed.dismissed = true;
        new PfbSyncSuccessHandler(new WeakReference<>(dismissed), dismissed).invoke(true);
        // No status line is added to a dismissed view.
        assertEquals(0, dismissed.getChildCount());
    }

    @Test
    public void eachPfbKeepsOneStatusLine() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PfbStatusView view = new PfbStatusView(activity);
        // One line per PFB name: progress and completion for "main" update the same line, while an
        // info message adds its own line with no label.
        PfbStatusCallback callback = new PfbStatusCallback(view);
        callback.report("main", ReportStatus.PROGRESS);
        callback.report("main", ReportStatus.SYNC_COMPLETE);
        callback.info("done");
        // The callback's updates show in the view only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("main|Success", "INFO: done|"), lines(view));
    }

    @Test
    public void withApmOnTheCookieCleanupLeavesThePfbSettings() {
        ApmUtil.enabled = true;
        AppContext.getInstance().getSettings().setRNServerConnection("localhost:8081");
        // With APM on, clearPfbCookie leaves the connection as it was; in the failed-sync test,
        // with APM off, it is emptied.
        PfbCookieUtil.clearPfbCookie();
        assertEquals("localhost:8081", AppContext.getInstance().getSettings().getRNServerConnection());
    }

    /** Starts the screen as the React router does: an intent for the channel, started from a page. */
    private static PfbStatusView start() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The builder puts channel "pfb-42" into the intent, which the first status line later
        // shows.
        new PFBStatusActivity.IntentBuilder(host).action("pfb-42").start();
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The activity is built from the captured intent, so it sees the same extras the router
        // sends.
        return Robolectric.buildActivity(PFBStatusActivity.class, intent).setup().get().statusView;
    }

    private static void waitFor(PfbStatusView view, String line) throws InterruptedException {
        // Gives up after 10 s; the assert below then fails and prints the lines seen.
        long end = System.currentTimeMillis() + 10000;
        while (!lines(view).contains(line) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            // Each pass runs the main-thread work the sync thread posted.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(lines(view).toString(), lines(view).contains(line));
    }

    /** Each line's text, then "|" and its sync label when shown. */
    private static List<String> lines(PfbStatusView view) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            // Each row is the settings package's PfbStatusView, a different class with the same
            // simple name, hence the full name.
            com.dalveren.app.container.setting.pfb.PfbStatusView line =
                    (com.dalveren.app.container.setting.pfb.PfbStatusView) view.getChildAt(i);
            TextView label = line.syncCompletedTextView;
            out.add(line.statusTextView.getText() + "|" + (label.getVisibility() == TextView.VISIBLE ? label.getText() : ""));
        }
        return out;
    }
}
