/*
 * Checks that the manifest declares TokenBridgeService and that the SDK's start left a pending
 * TokenRequest in RiskTokenBridge. It then binds the service under Robolectric and talks to it
 * through a Messenger. Each send attaches the test's own Messenger as replyTo and drains the main
 * looper, so the reply is in the replies list before the next assertion. A what-3 message before
 * registering gets what 6. Registering with the published request key (what 1) gets what 4 echoing
 * that key. A what-3 message with id 7 and a passed deadline gets what 5 carrying the id and the
 * published token.
 */
package com.dalveren.shpssdk.utils.tokenbridge;

import static com.dalveren.shpssdk.crypto.StringCodec.decodeXorHex;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.SystemClock;

import com.dalveren.shpssdk.utils.SecuritySdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The security SDK, started by the app's launch task in its main process, publishes its token through the token bridge
 * service that the manifest declares; a client of the same app registers and asks for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TokenBridgeServiceTest {

    private final List<Message> replies = new ArrayList<>();
    private final Messenger client = new Messenger(new Handler(Looper.getMainLooper(), msg -> {
        // The looper recycles a message once its handler returns, so a copy is kept.
        replies.add(Message.obtain(msg));
        return true;
    }));

    private void send(Messenger service, int what, Bundle data) throws Exception {
        Message message = Message.obtain(null, what);
        message.replyTo = client;
        message.setData(data);
        service.send(message);
        // Runs everything queued on the main looper, including the service's reply to the client
        // handler.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRegisteredClientGetsTheMainProcessTokenAndAnUnknownOneIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull(app.getPackageManager().getServiceInfo(new ComponentName(app, TokenBridgeService.class), 0));

        // The app's start ran the SDK's launch task: the SDK is started and its token published.
        assertTrue(SecuritySdk.getInstance().isEnabled());
        TokenRequest published = RiskTokenBridge.getInstance().getPendingRequest();
        assertNotNull(published);

        Messenger service = new Messenger(Robolectric.buildService(TokenBridgeService.class).create().get()
                .onBind(new Intent(app, TokenBridgeService.class)));

        // A request before registering is refused.
        send(service, 3, new Bundle());
        assertEquals(6, replies.get(0).what);

        Bundle register = new Bundle();
        // Each bundle key comes from decodeXorHex at run time rather than from a literal.
        register.putString(decodeXorHex("04161A0613", "wuuvvvwuw"), published.requestKey);
        send(service, 1, register);
        Message registered = replies.get(1);
        assertEquals(4, registered.what);
        assertEquals(published.requestKey, TokenBridgeUtils.fromBundle(registered.getData()).requestKey);

        Bundle request = new Bundle();
        request.putString(decodeXorHex("04161A0513", "wuuuvuvvw"), published.requestKey);
        request.putLong(decodeXorHex("07120400130402", "uwuuvwvvv"), 7L);
        // One millisecond before now on the elapsed-realtime clock, so the deadline has already
        // passed when the service reads it.
        request.putLong(decodeXorHex("121217131A1E1913", "vwvwvwwvv"), SystemClock.elapsedRealtime() - 1);
        send(service, 3, request);
        // A request past its deadline is answered at once with the current token and its id.
        Message answer = replies.get(2);
        assertEquals(5, answer.what);
        assertEquals(7L, answer.getData().getLong(decodeXorHex("04100402130402", "vuuwvwvvu")));
        assertEquals(published.token, TokenBridgeUtils.fromBundle(answer.getData()).token);
    }
}
