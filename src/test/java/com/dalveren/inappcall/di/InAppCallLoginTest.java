/*
 * Runs a local SignallingServer, points AppConfig.signallingPort at it, and connects a second
 * client as user PEER whose received messages are queued for the asserts. Whether the call SDK
 * signed in is told by the server's "unavailable" reply to an invite, or by an invite the manager
 * sends out. Both tests wait for InAppCallDi.component, made by the app start, before using its
 * call manager.
 */
package com.dalveren.inappcall.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.dalveren.app.biz.user.network.processors.login.AccountBackend;
import com.dalveren.app.biz.user.ui.auth2.AuthViews;
import com.dalveren.app.biz.user.ui.auth2.login.LoginActivity;
import com.dalveren.app.biz.user.ui.auth2.login.LoginView;
import com.dalveren.app.infra.AppConfig;
import com.dalveren.inappcall.connectionservice.connection.CallConnection;
import com.dalveren.inappcall.sdk.InAppCallManager;
import com.dalveren.inappcall.signalling.SignallingServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The launch task joins the call's sign-in to the login event: a login made on the login screen
 * signs the user in at the signalling server the app's settings name, so a call goes out; a
 * refused login signs no one in. The start after a login signs the signed-in user in.
 */
@RunWith(RobolectricTestRunner.class)
public class InAppCallLoginTest {
    private static final long PEER = 2L;

    @After
    public void logOut() {
        AuthViews.logOut();
        // Resetting the port to 0 keeps the next test from reaching this test's closed server;
        // each test sets its own port before it logs in.
        AppConfig.signallingPort = 0;
    }

    /**
     * Connects over loopback as user PEER and adds every message the server forwards to toPeer;
     * closing is ignored.
     */
    private static CallConnection peer(SignallingServer server, BlockingQueue<JsonObject> toPeer) throws Exception {
        return new CallConnection("127.0.0.1", server.getPort(), PEER, new CallConnection.Listener() {
            @Override
            public void onMessage(JsonObject message) {
                toPeer.add(message);
            }

            @Override
            public void onClosed() {
            }
        });
    }

    /** The sign-in runs on the IO pool: calls until the call reaches the other side; the invite it got. */
    private static JsonObject callOut(InAppCallManager manager, BlockingQueue<JsonObject> toPeer) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            // Each try first hangs up any call left from the last try, because a call already in
            // progress makes startCall refuse a new one.
            manager.hangUp();
            manager.startCall(PEER);
            // Waits 100 ms per try, counts only an invite and drops other messages; after 20 s the
            // result is null.
            JsonObject message = toPeer.poll(100, TimeUnit.MILLISECONDS);
            if (message != null && "invite".equals(message.get("type").getAsString())) {
                return message;
            }
        }
        return null;
    }

    @Test
    public void aLoginOnTheLoginScreenSignsTheCallInAndACallGoesOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // startCall refuses a call without the microphone permission, so it is granted first.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        BlockingQueue<JsonObject> toPeer = new LinkedBlockingQueue<>();
        try (SignallingServer server = new SignallingServer()) {
            // Set before any login so the sign-in that the login triggers reaches this server.
            AppConfig.signallingPort = server.getPort();
            CallConnection peer = peer(server, toPeer);
            long deadline = System.currentTimeMillis() + 20000;
            while (InAppCallDi.component == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(10);
            }
            InAppCallManager manager = InAppCallDi.component.getCallManager();
            String account = "caller" + System.nanoTime();
            // The nanoTime suffix gives each run a fresh account; signUp returns the new user's
            // id, used below as the invite's target.
            long me = AccountBackend.INSTANCE.signUp(account, "secret-1").getResponse().userid;
            LoginView view = (LoginView) AuthViews.open(LoginActivity.class, null).getLoginView();
            view.getAccountInput().setText(account);
            view.getPasswordInput().setText("wrong");
            // A wrong password is a refused login, so no sign-in follows and the invite below from
            // PEER to this user gets "unavailable" back.
            view.getSubmitButton().performClick();
            JsonObject invite = new JsonObject();
            invite.addProperty("type", "invite");
            invite.addProperty("from", PEER);
            invite.addProperty("to", me);
            invite.addProperty("callId", "c0");
            peer.send(invite);
            assertEquals("unavailable", toPeer.poll(20, TimeUnit.SECONDS).get("type").getAsString());

            view.getPasswordInput().setText("secret-1");
            view.getSubmitButton().performClick();
            JsonObject received = callOut(manager, toPeer);
            assertNotNull(received);
            // The invite carries this user's id as its sender, showing the call went out under the
            // login made on the screen.
            assertEquals(me, received.get("from").getAsLong());
            manager.hangUp();
            peer.close();
        }
    }

    @Test
    public void theStartAfterALoginSignsTheCallIn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // No signalling server is set at the login, so the login signs no call in.
        long me = AuthViews.logIn("callee");
        BlockingQueue<JsonObject> toPeer = new LinkedBlockingQueue<>();
        try (SignallingServer server = new SignallingServer()) {
            AppConfig.signallingPort = server.getPort();
            CallConnection peer = peer(server, toPeer);
            // Reruns the named launch task as a new start; with the port now set, it signs in the
            // user who is already logged in.
            AuthViews.newStart("InAppCallInitTask").onDoTask();
            InAppCallManager manager = InAppCallDi.component.getCallManager();
            assertEquals(me, callOut(manager, toPeer).get("from").getAsLong());
            manager.hangUp();
            peer.close();
        }
    }
}
