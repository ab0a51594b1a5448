/*
 * Drives the maintenance engine end to end under Robolectric. Reasons reported to the
 * IMaintenanceModeProvider, or sent through the control broadcast receiver, lead to ON and OFF
 * broadcasts on the APP_MAINTENANCE_MODE event bus, to URL verification against a local
 * StubServer, and to a dialog shown over each open screen. setUp points AppConfig.baseUrl at the
 * server and queues every broadcast mode; tests poll that queue with timeouts. tearDown forces OFF
 * and waits for the OFF broadcast, so no test inherits maintenance state. Dialog checks pair short
 * sleeps with idling the main looper, because the engine's UI work only runs when that looper is
 * idled.
 */
package com.dalveren.app.maintenance;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.dalveren.app.StubServer;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.infra.AppConfig;
import com.dalveren.app.maintenance.broadcast.MaintenanceModeInfo;
import com.dalveren.app.maintenance.model.MaintenanceMode;
import com.dalveren.app.maintenance.model.MaintenanceMode2;
import com.dalveren.app.maintenance.test.MaintenanceRegistry;
import com.dalveren.app.maintenance.verify.MaintenanceUrlVerifier;
import com.dalveren.app.ui.proxy.ProxyActivity;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.sdk.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import okhttp3.CanceledIOException;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MaintenanceTest {
    private final BlockingQueue<MaintenanceMode2> modes = new LinkedBlockingQueue<>();
    /**
     * Each broadcast's mode is queued, and the LinkedBlockingQueue lets the test thread wait for
     * it with a timeout.
     */
    private final EventBus.Listener listener = (name, data) -> modes.add(((MaintenanceModeInfo) data).mode);
    private StubServer server;
    private IMaintenanceModeProvider provider;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        // The verifier's mntmode request goes to the local server through this base URL.
        AppConfig.baseUrl = server.url();
        MaintenanceRegistry.eventBus.register("APP_MAINTENANCE_MODE", listener);
        provider = ServiceRouter.get(IMaintenanceModeProvider.class);
    }

    @After
    public void tearDown() throws Exception {
        // Restores the toggle and clears the API URL before forcing OFF, since either could block
        // the OFF that the loop below waits for.
        MaintenanceRegistry.toggle = () -> true;
        MaintenanceRegistry.INSTANCE.setApiUrl("");
        // An OFF broadcast is awaited only if maintenance is on now; when it is already off, mode
        // starts at OFF and the loop does not run.
        boolean on = provider.isInMaintenance();
        provider.reportReason(MaintenanceMode.FORCE_OFF);
        // Waits for the OFF broadcast, so that it does not reach the next test's listener.
        for (MaintenanceMode2 mode = on ? null : MaintenanceMode2.OFF; mode != MaintenanceMode2.OFF; ) {
            mode = modes.poll(5, TimeUnit.SECONDS);
            assertTrue(mode != null);
        }
        MaintenanceRegistry.eventBus.unregister("APP_MAINTENANCE_MODE", listener);
        server.close();
    }

    @Test
    public void serverMaintenanceTurnsOnThenOffWhenTheEndpointAnswers() throws Exception {
        // The provider from the router is the same instance that the application component holds,
        // so reports made here reach the app's engine.
        assertTrue(ShopeeApplication.get().appComponent.maintenanceManager() == provider);
        provider.reportReason(MaintenanceMode.SERVER_MAINTENANCE);

        assertEquals(MaintenanceMode2.ON, modes.poll(5, TimeUnit.SECONDS));
        // Entering ON verifies at once; the stand-in answers, which means maintenance is over.
        assertEquals(MaintenanceMode2.OFF, modes.poll(5, TimeUnit.SECONDS));
        // The server received the verification request on the mntmode path.
        assertTrue(server.requests.contains("/api/v4/mntmode"));
        assertFalse(provider.isInMaintenance());
    }

    @Test
    public void controlBroadcastForcesMaintenanceAndTheLauncherStops() throws Exception {
        // A verifier that always finds the expected mode keeps the app in maintenance.
        provider.setVerifier((expected, done) -> done.invoke(true));
        // The control receiver takes the reason as the ordinal of MaintenanceMode in the extra
        // event.
        Intent control = new Intent(RuntimeEnvironment.getApplication(),
                com.dalveren.app.maintenance.test.MaintenanceControlReceiver.class)
                .putExtra("event", MaintenanceMode.FORCE_ON.ordinal());
        RuntimeEnvironment.getApplication().sendBroadcast(control);
        // Idling the main looper delivers the broadcast to the receiver.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(MaintenanceMode2.ON, modes.poll(5, TimeUnit.SECONDS));
        // No second broadcast comes within 300 ms: the verifier confirms ON, so the engine stays
        // ON and does not turn OFF.
        assertNull(modes.poll(300, TimeUnit.MILLISECONDS));
        assertTrue(provider.isInMaintenance());

        ProxyActivity proxy = Robolectric.buildActivity(ProxyActivity.class).setup().get();
        // The launcher activity starts no next activity while maintenance is on.
        assertNull(shadowOf(proxy).getNextStartedActivity());
    }

    @Test
    public void toggleOffKeepsMaintenanceOff() throws Exception {
        // With the toggle returning false, FORCE_ON is ignored: no broadcast arrives and the
        // provider stays off.
        MaintenanceRegistry.toggle = () -> false;
        provider.reportReason(MaintenanceMode.FORCE_ON);
        assertNull(modes.poll(300, TimeUnit.MILLISECONDS));
        assertFalse(provider.isInMaintenance());
    }

    @Test
    public void onlyCancelCodeTwoMeansMaintenance() throws Exception {
        BlockingQueue<Boolean> results = new LinkedBlockingQueue<>();
        // each verification runs on its own thread: wait for one answer before starting the next
        for (int code : new int[] {2, 1}) {
            // The interceptor fails every call with a CanceledIOException that carries the code,
            // so the verifier sees only that code.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> { throw new CanceledIOException("cancelled", code); }).build();
            new MaintenanceUrlVerifier(MaintenanceRegistry.logStore.getValue(), () -> client, server.url())
                    .verify(MaintenanceMode2.ON, matched -> { results.add(matched); return kotlin.Unit.INSTANCE; });
            // For an expected ON, code 2 counts as a match (true) and code 1 does not.
            assertEquals(code == 2, results.poll(5, TimeUnit.SECONDS));
        }
        // A plain client reaches the server, whose answer matches an expected OFF.
        new MaintenanceUrlVerifier(MaintenanceRegistry.logStore.getValue(), OkHttpClient::new, server.url())
                .verify(MaintenanceMode2.OFF, matched -> { results.add(matched); return kotlin.Unit.INSTANCE; });
        assertEquals(Boolean.TRUE, results.poll(5, TimeUnit.SECONDS));
    }

    /** Maintenance forced on while an activity is open shows the dialog over it. */
    @Test
    public void forcedOnWhileAnActivityIsOpenShowsTheDialogOverIt() throws Exception {
        Activity open = Robolectric.buildActivity(Activity.class).setup().get();
        forceOn(true);
        Dialog dialog = awaitShownDialog(null);
        assertTrue(dialog.isShowing());
        // The dialog's context wraps an activity, so its base context identifies the screen that
        // the dialog is over.
        assertTrue(((ContextWrapper) dialog.getContext()).getBaseContext() == open);
    }

    /** ON and OFF before the show leave no dialog; ON again shows one over the screen, and a screen opened over it gets its own. */
    @Test
    public void onOffOnLeavesTheRightDialogOverEachScreen() throws Exception {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        provider.setVerifier((expected, done) -> done.invoke(true));
        provider.reportReason(MaintenanceMode.FORCE_ON);
        assertEquals(MaintenanceMode2.ON, modes.poll(5, TimeUnit.SECONDS));
        provider.reportReason(MaintenanceMode.FORCE_OFF);
        assertEquals(MaintenanceMode2.OFF, modes.poll(5, TimeUnit.SECONDS));
        // The sleep lets the engine post its UI work for ON and OFF, the idle runs that work, and
        // only then is the last dialog checked.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // forceOn(true) returns the dialog that was latest at that moment, so awaitShownDialog
        // waits past it for the new one shown over first.
        Dialog overFirst = awaitShownDialog(forceOn(true));
        // Opening a second screen while ON shows another dialog over it, and the dialog over first
        // stays up.
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog overSecond = ShadowDialog.getLatestDialog();
        assertTrue(overFirst.isShowing() && overSecond.isShowing());
        assertTrue(((ContextWrapper) overFirst.getContext()).getBaseContext() == first);
        assertTrue(((ContextWrapper) overSecond.getContext()).getBaseContext() == second);
    }

    /** A screen destroyed with its dialog on takes the dialog's windows with it; OFF then hides the others. */
    @Test
    public void offAfterAScreenWithItsDialogIsDestroyedHidesTheOthers() throws Exception {
        ActivityController<Activity> under = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> top = Robolectric.buildActivity(Activity.class).setup();
        Dialog overTop = awaitShownDialog(forceOn(true));
        // Finishing top, pausing it, resuming under and then stopping and destroying top follows
        // the order of leaving a screen with back.
        top.get().finish();
        top.pause();
        under.start().resume();
        top.stop().destroy();
        // As the system does for a destroyed screen.
        Object windows = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        // closeAll drops every window tied to top's token, the dialog's window included.
        windows.getClass().getMethod("closeAll", IBinder.class, String.class, String.class)
                .invoke(windows, ReflectionHelpers.getField(top.get(), "mToken"), "top", "Activity");
        // Waiting past overTop picks up the dialog that the engine shows over under once under is
        // on top again.
        Dialog overUnder = awaitShownDialog(overTop);
        provider.reportReason(MaintenanceMode.FORCE_OFF);
        assertEquals(MaintenanceMode2.OFF, modes.poll(5, TimeUnit.SECONDS));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // OFF hides the dialog over the remaining screen.
        assertFalse(overUnder.isShowing());
    }

    /** The launcher opened in maintenance shows the dialog, which outlives the foreground's hide and check; so back from the background. */
    @Test
    public void launcherInMaintenanceShowsTheDialogAndItStays() throws Exception {
        // Maintenance is on but its dialog is hidden, so only the launcher's own foreground
        // handling can show the next one.
        forceOn(false);
        ActivityController<ProxyActivity> launcher = Robolectric.buildActivity(ProxyActivity.class).setup();
        Dialog launched = afterForeground(1);
        assertTrue(launched.isShowing());
        assertTrue(((ContextWrapper) launched.getContext()).getBaseContext() == launcher.get());
        // Going to the background and back makes a second foreground, after which the dialog must
        // again be over the launcher.
        launcher.pause().stop().restart().resume();
        Dialog back = afterForeground(2);
        assertTrue(back.isShowing());
        assertTrue(((ContextWrapper) back.getContext()).getBaseContext() == launcher.get());
    }

    /** Coming to the foreground in maintenance reports the reason and shows the page. */
    @Test
    public void foregroundInMaintenanceIsReportedAndShowsThePage() throws Exception {
        Dialog before = forceOn(false);
        Activity started = Robolectric.buildActivity(Activity.class).setup().get();
        // Idling after the start runs the foreground handling, which shows a new dialog over the
        // started activity, not the hidden one.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotSame(before, dialog);
        assertTrue(((ContextWrapper) dialog.getContext()).getBaseContext() == started);
        boolean reported = false;
        // The foreground reason may be logged after the dialog shows, so the Maintenance tag is
        // polled up to 100 times at 20 ms each, about 2 s.
        for (int i = 0; i < 100 && !reported; i++, Thread.sleep(20)) {
            reported = ShadowLog.getLogsForTag("Maintenance").stream()
                    .anyMatch(log -> log.msg.startsWith("reason APP_IN_FOREGROUND"));
        }
        assertTrue(reported);
    }

    /** Forces maintenance on (through the control receiver) and, unless keep, hides the dialog it shows. */
    private Dialog forceOn(boolean keep) throws Exception {
        // This verifier always confirms, so the engine stays ON after its check.
        provider.setVerifier((expected, done) -> done.invoke(true));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(RuntimeEnvironment.getApplication(),
                com.dalveren.app.maintenance.test.MaintenanceControlReceiver.class)
                .putExtra("event", MaintenanceMode.FORCE_ON.ordinal()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MaintenanceMode2.ON, modes.poll(5, TimeUnit.SECONDS));
        // Unless the dialog is kept, it is hidden only after the engine's UI work has run (sleep,
        // then idle), and the looper is idled again so that the hide takes effect.
        if (!keep) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            MaintenanceRegistry.ui.getValue().hideDialog(null);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowDialog.getLatestDialog();
    }

    /** Waits (at most 5 s) for the engine's answer to the n-th foreground (a hide, then a matching check), then runs the main thread's queue. */
    private static Dialog afterForeground(int n) throws InterruptedException {
        for (int i = 0; i < 250; i++, Thread.sleep(20)) {
            // Splitting all Maintenance log text on the foreground reason, with limit -1 so that
            // trailing empty parts stay, gives n + 1 parts after n foregrounds. Part n is the text
            // after the n-th foreground and must contain VERIFY_MATCH; for n = 2 that is
            // answers[2].
            String[] answers = ShadowLog.getLogsForTag("Maintenance").stream().map(log -> log.msg)
                    .collect(Collectors.joining("\n")).split("reason APP_IN_FOREGROUND", -1);
            if (answers.length == n + 1 && answers[n].contains("reason VERIFY_MATCH")) {
                break;
            }
        }
        // Whether or not the match was seen within 250 × 20 ms = 5 s, the looper is idled and the
        // latest dialog is returned for the caller's asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Waits (at most 5 s) for a dialog other than before to show on the main thread. */
    private static Dialog awaitShownDialog(Dialog before) throws InterruptedException {
        for (int i = 0; i < 250; i++, Thread.sleep(20)) {
            // Each round idles the main looper so that posted shows can run, then checks the
            // latest dialog; after 250 rounds it returns whatever dialog is latest.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != before && dialog.isShowing()) {
                return dialog;
            }
        }
        return ShadowDialog.getLatestDialog();
    }
}
