/*
 * Tests the chat handler registered under type 1026, which decodes a recommended product list. It
 * checks the preview text, one rendered row per product, and the product page that a tapped row
 * opens through a RecordingNavigator installed on the SDK. The test waits up to 10 seconds for the
 * app's preinstall before looking the handler up, and tearDown clears the navigator afterwards.
 */
package com.dalveren.plugins.chat.recommendproductlist;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalveren.app.plugin.PluginInitHelper;
import com.dalveren.plugins.chat.RecordingNavigator;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgRecommendItemList;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.chat.ChatBinder;
import com.dalveren.sdk.modules.chat.ChatItemView;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sdk.modules.chat.ChatMessageHandler;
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
public class RecommendProductMessageHandlerTest {
    private final RecordingNavigator navigator = new RecordingNavigator();

    @After
    public void tearDown() {
        ShopeeSdk.getInstance().setNavigator(null);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void theChatPluginsRecommendedProductsCardListsTheProductsAndATapOpensOne() throws Exception {
        // Polls every 20 ms; on timeout the test carries on and fails later at the lookup or at an
        // assertion.
        long deadline = System.currentTimeMillis() + 10000;
        while (!PluginInitHelper.INSTANCE.isPreinstallDone() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        ChatMessageHandler<Message> handler = (ChatMessageHandler<Message>) ChatSdkModule.get().handlers.getHandler(1026).handler;
        // Two products of shop 3, items 41 and 42; the second product's last field is "cf", while
        // the first product's is null.
        byte[] bytes = new ChatMsgRecommendItemList(Arrays.asList(
                new ChatMsgRecommendItemList.ProductInfo(3L, 41L, "Kettle", "$12", "", "Bought together", null),
                new ChatMsgRecommendItemList.ProductInfo(3L, 42L, "Mug", "$4", "", "Similar", "cf"))).toByteArray();
        Message card = handler.parseBytes(bytes);
        // The callback does nothing; only the returned preview is checked.
        assertEquals("Recommended similar products",
                ((ChatBinder) handler).previewTextWithCallback(card, false, text -> { }));

        ShopeeSdk.getInstance().setNavigator(navigator);
        ChatItemView<Message> view = handler.createView(Robolectric.buildActivity(Activity.class).setup().get());
        ChatMessage2 item = new ChatMessage2();
        item.content = card;
        view.renderMessage(item, card, null);
        // Rows are added to this container in product order, so child 1 is the second product,
        // "Mug".
        ViewGroup rows = view.findViewById(R.id.recommend_product_container);
        assertEquals(2, rows.getChildCount());
        assertEquals("Mug", ((TextView) rows.getChildAt(1).findViewById(R.id.product_name)).getText().toString());

        rows.getChildAt(1).performClick();
        // Tapping the second row sends shopid 3 and itemid 42 as JSON data, recorded as the path,
        // a space, then the data.
        assertEquals(Collections.singletonList("rn/@shopee-rn/product-page/PRODUCT_PAGE {\"shopid\":3,\"itemid\":42}"), navigator.opened);
    }
}
