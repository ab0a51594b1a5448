/*
 * Exercises the return/refund entrance card handler that the chat plugin registers with the chat
 * SDK, from raw bytes through to a rendered view and its taps. Each test first waits for plugin
 * preinstall so the handler is registered, then looks it up by the card's message type. The
 * handler is used in its parsing, preview, permission and view roles. Taps are checked through a
 * recording navigator set on the SDK, and image URLs point at a file that does not exist. tearDown
 * restores the navigator and the image URL provider captured when the test object was built.
 */
package com.dalveren.plugins.chat.returnrefund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalveren.app.plugin.PluginInitHelper;
import com.dalveren.plugins.chat.RecordingNavigator;
import com.dalveren.protocol.action.ChatMessageType;
import com.dalveren.protocol.shop.ChatMessageButton;
import com.dalveren.protocol.shop.ChatRREntranceCardInfo;
import com.dalveren.protocol.shop.ChatTextInfo;
import com.dalveren.protocol.shop.OrderDetail;
import com.dalveren.protocol.shop.chat.genericmsg.ChatTextTranslated;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.chat.ChatBinder;
import com.dalveren.sdk.modules.chat.ChatImageUrlProvider;
import com.dalveren.sdk.modules.chat.ChatItemView;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sdk.modules.chat.ChatMessageHandler;
import com.dalveren.sdk.modules.chat.ChatModule;
import com.dalveren.sdk.modules.chat.ChatPermissionChecker;
import com.dalveren.sdk.modules.chat.ChatSdkModule;
import com.dalveren.vn.R;
import com.squareup.wire.Message;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ReturnRefundCardHandlerTest {
    private final RecordingNavigator navigator = new RecordingNavigator();
    /**
     * Captured before any test swaps it, so tearDown can restore the provider the app installed.
     */
    private final ChatImageUrlProvider appImageUrls = ChatModule.getInstance().imageUrlProvider;

    @After
    public void tearDown() {
        ShopeeSdk.getInstance().setNavigator(null);
        ChatModule.getInstance().imageUrlProvider = appImageUrls;
    }

    /**
     * A card button with an id, its label, a greyed-out flag and the link it opens.
     */
    private static ChatMessageButton button(int id, String text, boolean greyedOut, String link) {
        return new ChatMessageButton(id, new ChatTextInfo.Builder().text(text).build(), greyedOut,
                new ChatMessageButton.LandingPageUrl(link));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void theChatPluginsReturnRefundCardShowsTheOrderAndItsTapsOpenTheOrderAndTheButtonsLink() throws Exception {
        // Polls for at most ten seconds; if preinstall is still not done by then, the handler
        // lookup below can fail.
        long deadline = System.currentTimeMillis() + 10000;
        while (!PluginInitHelper.INSTANCE.isPreinstallDone() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        ChatMessageHandler<Message> handler = (ChatMessageHandler<Message>) ChatSdkModule.get().handlers
                .getHandler(ChatMessageType.MSG_TYPE_RETURN_REFUND_ENTRANCE_CARD.getValue()).handler;
        // The card is encoded with the protocol's own serializer, so parseBytes is tested on real
        // wire bytes.
        byte[] bytes = new ChatRREntranceCardInfo(new ChatTextInfo.Builder().text("Return or refund your order").build(),
                new OrderDetail(555L, Collections.singletonList("img1"), "Kettle", new ChatTextTranslated("Kettle order", "MT")),
                Arrays.asList(button(1, "Request refund", false, "app://rr?msg=MSG_ID_PLACEHOLDER"),
                        button(2, "Cancel request", true, "app://cancel"))).toByteArray();
        Message card = handler.parseBytes(bytes);
        // The preview puts a fixed tag before the card's title; the callback is empty because the
        // text is checked from the return value.
        assertEquals("[Return/Refund] Return or refund your order",
                ((ChatBinder) handler).previewTextWithCallback(card, false, text -> { }));
        ChatMessage2 item = new ChatMessage2();
        item.content = card;
        item.messageId = 77L;
        ChatPermissionChecker permissions = (ChatPermissionChecker) handler;
        assertTrue(permissions.canForward(item));
        assertTrue(permissions.canRecall(item));

        ChatModule.getInstance().imageUrlProvider = id -> "file:///nonexistent/" + id;
        ShopeeSdk.getInstance().setNavigator(navigator);
        // A Robolectric activity gives the view a real context to inflate its layout in.
        ChatItemView<Message> view = handler.createView(Robolectric.buildActivity(Activity.class).setup().get());
        view.renderMessage(item, card, null);
        // The title shows the translated text, not the plain order name.
        assertEquals("Kettle order", ((TextView) view.findViewById(R.id.rr_order_title)).getText().toString());
        ViewGroup buttons = view.findViewById(R.id.rr_button_container);
        assertEquals(2, buttons.getChildCount());

        // The greyed-out second button is tapped first, and the expected list has no entry for it,
        // so a greyed-out button opens nothing.
        buttons.getChildAt(1).performClick();
        buttons.getChildAt(0).performClick();
        view.findViewById(R.id.rr_order_info).performClick();
        // The first entry is the button's link with its placeholder replaced by the message id 77;
        // the second opens the order detail page for order 555.
        assertEquals(Arrays.asList("app://rr?msg=77 null",
                "rn/@shopee-rn/order-processing/ORDER_DETAIL {\"orderId\":555}"), navigator.opened);

        // A sub-account may not act on the card: its taps open nothing.
        navigator.opened.clear();
        // The flag is set on the item that is already rendered, with no new renderMessage call, so
        // the check has to happen at tap time.
        item.isSubAccountBizCard = true;
        buttons.getChildAt(0).performClick();
        view.findViewById(R.id.rr_order_info).performClick();
        assertEquals(Collections.emptyList(), navigator.opened);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aRecycledCardWhosePayloadIsMissingOpensNoOtherOrder() throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!PluginInitHelper.INSTANCE.isPreinstallDone() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        ChatMessageHandler<Message> handler = (ChatMessageHandler<Message>) ChatSdkModule.get().handlers
                .getHandler(ChatMessageType.MSG_TYPE_RETURN_REFUND_ENTRANCE_CARD.getValue()).handler;
        // No translated title and no buttons; only the order info area matters in this test.
        Message card = new ChatRREntranceCardInfo(new ChatTextInfo.Builder().text("Return or refund your order").build(),
                new OrderDetail(555L, Collections.singletonList("img1"), "Kettle", null), Collections.emptyList());
        ChatMessage2 item = new ChatMessage2();
        item.content = card;
        ChatModule.getInstance().imageUrlProvider = id -> "file:///nonexistent/" + id;
        ShopeeSdk.getInstance().setNavigator(navigator);
        ChatItemView<Message> view = handler.createView(Robolectric.buildActivity(Activity.class).setup().get());
        view.renderMessage(item, card, null);

        // The view is reused for an empty message with no content, as a recycled list row would
        // be; order 555 must no longer be bound to the order tap.
        view.renderMessage(new ChatMessage2(), null, null);
        view.findViewById(R.id.rr_order_info).performClick();
        assertEquals(Collections.emptyList(), navigator.opened);
    }
}
