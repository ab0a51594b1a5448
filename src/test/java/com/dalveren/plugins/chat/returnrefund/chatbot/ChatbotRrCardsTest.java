/*
 * Tests the chat handler for the FAQ bot card that raises a return or refund. After waiting for
 * preinstall, it checks that every ChatMessageType value has a registered handler, then decodes a
 * card, renders it, and records what taps on the order and on its button open. It then marks the
 * same item outgoing and renders it again, expecting both taps to open nothing. The navigator and
 * the image URL provider are swapped on shared singletons and restored in tearDown.
 */
package com.dalveren.plugins.chat.returnrefund.chatbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalveren.app.plugin.PluginInitHelper;
import com.dalveren.plugins.chat.RecordingNavigator;
import com.dalveren.protocol.action.ChatMessageType;
import com.dalveren.protocol.shop.ChatMessageButton;
import com.dalveren.protocol.shop.ChatMsgFaqBotRaiseRRCardInfo;
import com.dalveren.protocol.shop.ChatTextInfo;
import com.dalveren.protocol.shop.ChatbotMetaInfo;
import com.dalveren.protocol.shop.OrderDetail;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.chat.ChatImageUrlProvider;
import com.dalveren.sdk.modules.chat.ChatItemView;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sdk.modules.chat.ChatMessageHandler;
import com.dalveren.sdk.modules.chat.ChatModule;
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

import okio.ByteString;

@RunWith(RobolectricTestRunner.class)
public class ChatbotRrCardsTest {
    private final RecordingNavigator navigator = new RecordingNavigator();
    /**
     * Captured when the test instance is built, so tearDown can restore the app's provider after
     * the swap.
     */
    private final ChatImageUrlProvider appImageUrls = ChatModule.getInstance().imageUrlProvider;

    @After
    public void tearDown() {
        ShopeeSdk.getInstance().setNavigator(null);
        ChatModule.getInstance().imageUrlProvider = appImageUrls;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void theChatPluginsChatbotRaiseRrCardShowsTheOrderAndItsTapsOpenTheOrderAndTheButtonsLink() throws Exception {
        // Polls every 20 ms for up to 10 seconds; on timeout the registry check below is what
        // fails.
        long deadline = System.currentTimeMillis() + 10000;
        while (!PluginInitHelper.INSTANCE.isPreinstallDone() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        // The missing type's name is the failure message; the registry must cover every
        // ChatMessageType, not only this card's.
        for (ChatMessageType type : ChatMessageType.values()) {
            assertNotNull(type.name(), ChatSdkModule.get().handlers.getHandler(type.getValue()));
        }
        int type = ChatMessageType.MSG_TYPE_FAQ_TYPE_BOT_RAISE_RR_CARD.getValue();
        ChatMessageHandler<Message> handler = (ChatMessageHandler<Message>) ChatSdkModule.get().handlers.getHandler(type).handler;
        // The button's greyed-out flag is null, yet its tap still opens the link, and the order
        // has no translation, so its plain name "Mug" is shown.
        byte[] bytes = new ChatMsgFaqBotRaiseRRCardInfo(ByteString.encodeUtf8("bot"), new ChatbotMetaInfo("s1", 2),
                Arrays.asList(new ChatMessageButton(4, new ChatTextInfo.Builder().text("Raise request").build(), null,
                        new ChatMessageButton.LandingPageUrl("app://rr/raise?msg=MSG_ID_PLACEHOLDER"))),
                new OrderDetail(808L, Collections.singletonList("img"), "Mug", null), "Want to return an item?").toByteArray();
        Message card = handler.parseBytes(bytes);
        ChatMessage2 item = new ChatMessage2();
        item.content = card;
        item.messageId = 31L;
        // The link's token is expected to become 31, the id set just above.
        item.messageType = type;

        // Resolves image ids to file URLs built from the id, so the order image does not depend on
        // the app's provider.
        ChatModule.getInstance().imageUrlProvider = id -> "file:///nonexistent/" + id;
        ShopeeSdk.getInstance().setNavigator(navigator);
        ChatItemView<Message> view = handler.createView(Robolectric.buildActivity(Activity.class).setup().get());
        view.renderMessage(item, card, null);
        assertEquals("Want to return an item?", ((TextView) view.findViewById(R.id.rr_card_title)).getText().toString());
        assertEquals("Mug", ((TextView) view.findViewById(R.id.rr_order_title)).getText().toString());

        view.findViewById(R.id.rr_order_info).performClick();
        ((ViewGroup) view.findViewById(R.id.rr_button_container)).getChildAt(0).performClick();
        // The order tap comes first and sends orderId 808 as data; the button tap then opens its
        // link with 31 substituted and null data.
        assertEquals(Arrays.asList("rn/@shopee-rn/order-processing/ORDER_DETAIL {\"orderId\":808}",
                "app://rr/raise?msg=31 null"), navigator.opened);

        // The card the user sent takes no taps: only its receiver acts on it.
        navigator.opened.clear();
        item.isOutgoing = true;
        // The same view and card are rendered again with the item now outgoing, and both taps are
        // repeated.
        view.renderMessage(item, card, null);
        view.findViewById(R.id.rr_order_info).performClick();
        ((ViewGroup) view.findViewById(R.id.rr_button_container)).getChildAt(0).performClick();
        assertEquals(Collections.emptyList(), navigator.opened);
    }
}
