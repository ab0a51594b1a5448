/*
 * Tests the chat handler registered under type 1024, which decodes serialized ChatCallRecordInfo
 * bytes, builds preview text from a record's type and direction, renders a card and, on tap,
 * starts a call back. Both tests first wait for the app's preinstall and for the in-app call DI
 * component, then fetch the handler from the chat SDK module's registry. The tap test runs a local
 * SignallingServer and connects a CallConnection peer as the other party, so the invite that the
 * call manager sends can be captured from the relay.
 */
package com.dalveren.plugins.chat.call.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.TextView;

import com.dalveren.app.plugin.PluginInitHelper;
import com.dalveren.inappcall.connectionservice.connection.CallConnection;
import com.dalveren.app.infra.AppConfig;
import com.dalveren.inappcall.di.InAppCallDi;
import com.dalveren.inappcall.sdk.InAppCallManager;
import com.dalveren.inappcall.signalling.SignallingServer;
import com.dalveren.protocol.shop.chat.genericmsg.ChatCallRecordInfo;
import com.dalveren.protocol.shop.chat.genericmsg.ChatCallRecordType;
import com.dalveren.sdk.modules.chat.ChatItemView;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sdk.modules.chat.ChatMessageHandler;
import com.dalveren.sdk.modules.chat.ChatSdkModule;
import com.dalveren.vn.R;
import com.google.gson.JsonObject;
import com.squareup.wire.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CallRecordMessageProviderTest {

    /**
     * Polls every 20 ms for up to 10 seconds until preinstall is done and InAppCallDi.component is
     * set; on timeout it does not fail here but goes on to read whatever the registry holds.
     */
    @SuppressWarnings("unchecked")
    private static ChatMessageHandler<Message> awaitHandler() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while ((!PluginInitHelper.INSTANCE.isPreinstallDone() || InAppCallDi.component == null)
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        return (ChatMessageHandler<Message>) ChatSdkModule.get().handlers.getHandler(1024).handler;
    }

    /**
     * Serializes a record from caller, receiver, type and duration in seconds; the third field is
     * 7 for every record built here.
     */
    private static byte[] record(long caller, long receiver, ChatCallRecordType type, long seconds) {
        return new ChatCallRecordInfo(caller, receiver, 7, type.getValue(), seconds).toByteArray();
    }

    @Test
    public void theChatPluginsCallRecordCardReadsAndShowsTheRecord() throws Exception {
        ChatMessageHandler<Message> handler = awaitHandler();
        long me = 1;
        // The record's caller is me, the receiver is me + 1, and the call ended after 125 seconds.
        Message ended = handler.parseBytes(record(me, me + 1, ChatCallRecordType.CHAT_CALL_RECORD_TYPE_CALL_ENDED, 125));
        assertEquals("Outgoing call", handler.getPreviewText(ended, true, 0));
        Message cancelled = handler.parseBytes(record(me + 1, me, ChatCallRecordType.CHAT_CALL_RECORD_TYPE_CANCELLED, 0));
        // The boolean argument changes the wording: the same cancelled record reads "Cancelled
        // call" with true and "Missed call" with false.
        assertEquals("Cancelled call", handler.getPreviewText(cancelled, true, 0));
        assertEquals("Missed call", handler.getPreviewText(cancelled, false, 0));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChatItemView<Message> view = handler.createView(activity);
        ChatMessage2 item = new ChatMessage2();
        item.content = ended;
        view.renderMessage(item, ended, null);
        assertEquals("Outgoing call", ((TextView) view.findViewById(R.id.tv_call_type)).getText().toString());
        // The 125 seconds are expected as minutes and seconds, 125 = 2 × 60 + 5, hence the ",
        // 2:05" suffix; only the suffix is checked, not the time before it.
        assertTrue(((TextView) view.findViewById(R.id.tv_time_and_duration)).getText().toString().endsWith(", 2:05"));
    }

    @Test
    public void tappingACallRecordCallsTheOtherPartyBack() throws Exception {
        ChatMessageHandler<Message> handler = awaitHandler();
        // No one is signed in here, so the record is the other party's call to this user.
        long me = 1;
        long other = 6;
        // Collects every message the server relays to the peer signed in as other, so the test can
        // wait for the invite.
        BlockingQueue<JsonObject> toOther = new LinkedBlockingQueue<>();
        // try-with-resources closes the server even when an assertion fails; the manual cleanup at
        // the end runs only on success.
        try (SignallingServer server = new SignallingServer()) {
            // Points the app at this server's port; the port is set back to 0 before the server
            // closes.
            AppConfig.signallingPort = server.getPort();
            CallConnection peer = new CallConnection("127.0.0.1", server.getPort(), other, new CallConnection.Listener() {
                @Override
                public void onMessage(JsonObject message) {
                    toOther.add(message);
                }

                @Override
                public void onClosed() {
                }
            });
            // Ends any call that the shared manager may still hold before signing in as me.
            InAppCallManager manager = InAppCallDi.component.getCallManager();
            manager.hangUp();
            manager.login(me);
            // Granted before the tap, so a permission check on the call path does not stop the
            // invite.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

            // The record says other called me and the call went unanswered; tapping it should call
            // other back.
            Message received = handler.parseBytes(record(other, me, ChatCallRecordType.CHAT_CALL_RECORD_TYPE_UNANSWERED, 0));
            ChatItemView<Message> view = handler.createViewHolder(Robolectric.buildActivity(Activity.class).setup().get());
            ChatMessage2 item = new ChatMessage2();
            item.content = received;
            view.renderMessage(item, received, null);
            // The click goes to the card's first child, which is expected to carry the call-back
            // listener.
            view.getChildAt(0).performClick();

            // Waits up to 5 seconds; poll returns null on timeout, so the next line then fails
            // with a NullPointerException instead of an assertion message.
            JsonObject invite = toOther.poll(5, TimeUnit.SECONDS);
            assertEquals("invite", invite.get("type").getAsString());
            manager.hangUp();
            peer.close();
            AppConfig.signallingPort = 0;
        }
    }
}
