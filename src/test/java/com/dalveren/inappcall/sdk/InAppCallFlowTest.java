/*
 * Plays the other side of a call against the app's InAppCallManager. The pieces are a local
 * SignallingServer, a CallConnection logged in as PEER whose messages go to toPeer, and the
 * manager logged in as ME. Tests send signalling messages from PEER, then poll for the manager's
 * state, its media model and the services it starts, because the manager reacts on other threads.
 * Robolectric records service starts and stops without running them, so the incoming call service
 * is built by hand from its recorded intent, and its notification actions are replayed into it.
 * Each waiting step gives up after 20 s.
 */
package com.dalveren.inappcall.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.dalveren.inappcall.connectionservice.connection.CallConnection;
import com.dalveren.app.infra.AppConfig;
import com.dalveren.inappcall.di.InAppCallDi;
import com.dalveren.inappcall.domain.interactor.CallInteractor.State;
import com.dalveren.inappcall.service.CallForegroundService;
import com.dalveren.inappcall.service.InAppIncomingCallService;
import com.dalveren.inappcall.signalling.SignallingServer;
import com.dalveren.internetcall.InternetCallRegistry;
import com.dalveren.internetcall.internal.model.InternetCallModel;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class InAppCallFlowTest {
    private static final long ME = 1L;
    private static final long PEER = 2L;

    private SignallingServer server;
    private CallConnection peer;
    /**
     * Filled by the peer's listener on the connection's thread and drained with timed polls.
     */
    private final BlockingQueue<JsonObject> toPeer = new LinkedBlockingQueue<>();
    private Application app;
    private InAppCallManager manager;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new SignallingServer();
        AppConfig.signallingPort = server.getPort();
        peer = new CallConnection("127.0.0.1", server.getPort(), PEER, new CallConnection.Listener() {
            @Override
            public void onMessage(JsonObject message) {
                toPeer.add(message);
            }

            @Override
            public void onClosed() {
            }
        });
        // The start's launch task made the call SDK's component.
        long deadline = System.currentTimeMillis() + 20000;
        while (InAppCallDi.component == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        manager = InAppCallDi.component.getCallManager();
        // Ends any call an earlier test left before logging in as ME, so each test starts with no
        // call.
        manager.hangUp();
        manager.login(ME);
    }

    @After
    public void tearDown() throws Exception {
        // Hangs up before closing the peer and the server, then clears the port, which the next
        // setUp sets again.
        manager.hangUp();
        peer.close();
        server.close();
        AppConfig.signallingPort = 0;
    }

    private static JsonObject message(String type, long from, long to, String callId) {
        JsonObject message = new JsonObject();
        message.addProperty("type", type);
        message.addProperty("from", from);
        message.addProperty("to", to);
        message.addProperty("callId", callId);
        return message;
    }

    /**
     * Polls every 10 ms for up to 20 s; on a timeout the final assert reports the expected and the
     * actual state.
     */
    private void awaitState(State state) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (manager.getInteractor().getState() != state && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertEquals(state, manager.getInteractor().getState());
    }

    /**
     * The same wait for the media model: true waits until one exists, false until it is gone; it
     * returns the last value read.
     */
    private InternetCallModel awaitMedia(boolean present) throws InterruptedException {
        InternetCallModel media = manager.getMedia();
        long deadline = System.currentTimeMillis() + 20000;
        while ((media != null) != present && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            media = manager.getMedia();
        }
        assertEquals(present, media != null);
        return media;
    }

    /**
     * Takes and consumes the oldest recorded service start, giving null when none is left.
     */
    private String nextStartedService() {
        Intent intent = shadowOf(app).getNextStartedService();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void anAnsweredCallRunsTheOngoingCallServiceUntilTheOtherSideHangsUp() throws Exception {
        // Without RECORD_AUDIO the manager refuses; once the permission is granted the same call
        // goes out.
        assertFalse("no call without the microphone", manager.startCall(PEER));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertTrue(manager.startCall(PEER));
        JsonObject invite = toPeer.poll(20, TimeUnit.SECONDS);
        assertEquals("invite", invite.get("type").getAsString());
        assertEquals(ME, invite.get("from").getAsLong());
        // The first call is still in progress, so a second startCall is refused.
        assertFalse("one call at a time", manager.startCall(PEER));

        // The accept reuses the callId from the invite; the manager then reaches ONGOING and
        // starts CallForegroundService.
        peer.send(message("accept", PEER, ME, invite.get("callId").getAsString()));
        awaitState(State.ONGOING);
        assertEquals(CallForegroundService.class.getName(), nextStartedService());
        // The media joined the internet call's channel of this call.
        InternetCallModel media = awaitMedia(true);
        assertTrue(media.isConnected());
        // The remote stream's data is "remote:" plus this call's id, and the manager's model is
        // the same instance the registry holds for MEDIA_BIZ_ID.
        assertEquals("remote:" + invite.get("callId").getAsString(), media.getRemoteStream().data);
        assertSame(media, InternetCallRegistry.obtain(InAppCallManager.MEDIA_BIZ_ID));

        peer.send(message("hangup", PEER, ME, invite.get("callId").getAsString()));
        awaitState(State.ENDED);
        awaitMedia(false);
        // After the hangup the model is released: it is no longer initialised, isConnected throws
        // IllegalStateException, and the registry hands out a new instance.
        assertFalse(media.isInitialized());
        assertThrows(IllegalStateException.class, media::isConnected);
        assertNotSame(media, InternetCallRegistry.obtain(InAppCallManager.MEDIA_BIZ_ID));
        assertEquals(CallForegroundService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /** The incoming call service the manager started for a ringing call, as the host creates it. */
    private ServiceController<InAppIncomingCallService> ringingService() throws InterruptedException {
        // Creates the service and delivers the recorded start with startId 1, as the host would.
        return Robolectric.buildService(InAppIncomingCallService.class, nextIncomingCallStart()).create().startCommand(0, 1);
    }

    /** The next start of the incoming call service (the manager starts it on the signalling thread). */
    private Intent nextIncomingCallStart() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            // Each read consumes a recorded start, so starts of other services are dropped while
            // waiting.
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null && started.getComponent() != null
                    && InAppIncomingCallService.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the incoming call service did not start");
    }

    private Notification ringingNotification() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(InAppIncomingCallService.NOTIFICATION_ID);
    }

    /** Fires the ringing notification's action as the system does: its pending intent starts the service. */
    private void tap(ServiceController<InAppIncomingCallService> ringing, int action) throws Exception {
        // The action's pending intent records another start of the service, which is delivered to
        // the same instance as startId 2.
        ringingNotification().actions[action].actionIntent.send();
        ringing.withIntent(nextIncomingCallStart()).startCommand(0, 2);
    }

    /** The service stopped itself; the host then ends it, and the notification goes with it. */
    private void assertGone(ServiceController<InAppIncomingCallService> ringing) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        // Waits for stopSelf, then destroys the service as the host would; the notification must
        // be gone after the destroy.
        while (!shadowOf(ringing.get()).isStoppedBySelf() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertTrue(shadowOf(ringing.get()).isStoppedBySelf());
        ringing.destroy();
        assertNull(ringingNotification());
    }

    @Test
    public void anIncomingCallRingsAndIsAnsweredFromItsNotification() throws Exception {
        // Invite c1 from PEER makes the manager start the incoming call service.
        peer.send(message("invite", PEER, ME, "c1"));
        ServiceController<InAppIncomingCallService> ringing = ringingService();
        // A second caller while it rings hears busy.
        peer.send(message("invite", PEER, ME, "c2"));
        JsonObject busy = toPeer.poll(20, TimeUnit.SECONDS);
        assertEquals("busy", busy.get("type").getAsString());
        assertEquals("c2", busy.get("callId").getAsString());

        // A non-null static audioManager shows that RingtonePlayer ran for the ringing call.
        assertNotNull(com.dalveren.inappcall.ringtone.RingtonePlayer.audioManager);
        Notification shown = ringingNotification();
        assertEquals("inappcall_fgs_fallback", shown.getChannelId());
        assertEquals("Incoming call", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Accept", shown.actions[0].title);
        // Action 0 is Accept: the manager must be ONGOING at once, and the peer must get "accept"
        // for c1, not c2.
        tap(ringing, 0);
        assertEquals(State.ONGOING, manager.getInteractor().getState());
        JsonObject accept = toPeer.poll(20, TimeUnit.SECONDS);
        assertEquals("accept", accept.get("type").getAsString());
        assertEquals("c1", accept.get("callId").getAsString());
        assertEquals(CallForegroundService.class.getName(), nextStartedService());
        assertGone(ringing);
    }

    @Test
    public void theRingingNotificationDeclinesAndGoesWhenTheCallerHangsUp() throws Exception {
        peer.send(message("invite", PEER, ME, "c3"));
        ServiceController<InAppIncomingCallService> ringing = ringingService();
        assertEquals("Decline", ringingNotification().actions[1].title);
        // Action 1 is Decline: the call ends and the peer gets "decline".
        tap(ringing, 1);
        assertEquals(State.ENDED, manager.getInteractor().getState());
        assertEquals("decline", toPeer.poll(20, TimeUnit.SECONDS).get("type").getAsString());
        assertGone(ringing);

        // A new invite after the decline rings again; this time the caller's hangup alone must
        // stop the service and clear its notification.
        peer.send(message("invite", PEER, ME, "c4"));
        ringing = ringingService();
        assertNotNull(ringingNotification());
        peer.send(message("hangup", PEER, ME, "c4"));
        assertGone(ringing);
        assertEquals(State.ENDED, manager.getInteractor().getState());
    }

    @Test
    public void aCallToSomeoneNotConnectedEndsAtOnce() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // User 99 has no connection to the server, so the call ends without ever starting
        // CallForegroundService.
        assertTrue(manager.startCall(99L));
        awaitState(State.ENDED);
        assertEquals(null, nextStartedService());
    }
}
