/*
 * Each test waits for the plugin's preinstall to register handlers by message type, parses a card
 * from protobuf bytes or JSON, and binds it so its data is fetched from a local StubServer. It
 * then renders the card into a view and checks the text shown and the React pages a tap starts.
 * AppConfig.baseUrl is pointed at the stub before each test and restored after it, and the login,
 * SDK host and navigator are reset, because all of these are shared static state. Fetches finish
 * off the test thread, so tests poll a message cache or the request log with short sleeps before
 * asserting.
 */
package com.dalveren.sz.sellersupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dalveren.app.StubServer;
import com.dalveren.app.container.rn.react.ReactActivity;
import com.dalveren.app.biz.user.ui.auth2.AuthViews;
import com.dalveren.app.infra.AppConfig;
import com.dalveren.app.plugin.PluginInitHelper;
import com.dalveren.plugins.chat.RecordingNavigator;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.SdkModule;
import com.dalveren.sdk.modules.chat.ChatFilterResult;
import com.dalveren.sdk.modules.chat.ChatMessageFilter;
import com.dalveren.sdk.modules.chat.ChatItemActionListener;
import com.dalveren.sdk.modules.chat.ChatPermissionChecker;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgFaqBotOutStockCard;
import com.dalveren.sz.sellersupport.chat.view.restockreminder.RestockReminderCache;
import org.robolectric.shadows.ShadowLooper;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgShoppingCart;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgUnratedOrderReminder;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgVoucher;
import com.dalveren.sdk.modules.chat.ChatItemView;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sdk.modules.chat.ChatMessageHandler;
import com.dalveren.sdk.modules.chat.ChatSdkModule;
import com.dalveren.sdk.modules.chat.ImageLoadPolicy;
import com.dalveren.sz.sellersupport.chat.data.cache.SZChatMsgCache;
import com.dalveren.sz.sellersupport.chat.util.AppInfoUtil;
import com.dalveren.sz.sellersupport.chat.util.ChatNavigator;
import com.dalveren.vn.dfpluginshopee15.R;
import com.google.gson.JsonParser;
import com.squareup.wire.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * The seller-support plugin, started by the app's plugin loader, registers its chat cards; each
 * card reads its message, fetches what it shows from the seller-support API (a stub server here)
 * and shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerSupportChatCardsTest {
    private StubServer server;
    /**
     * Holds the real base URL so tearDown can put it back after the test has pointed it at the
     * stub.
     */
    private String liveBaseUrl;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        liveBaseUrl = AppConfig.baseUrl;
        // From here on, every API call the handlers make during the test goes to the stub server.
        AppConfig.baseUrl = server.url();
    }

    @After
    public void tearDown() {
        // Logging out and clearing the SDK host and navigator keeps a signed-in user or a
        // recording navigator from one test out of the next.
        AuthViews.logOut();
        ShopeeSdk.init(null);
        ShopeeSdk.getInstance().setNavigator(null);
        AppConfig.baseUrl = liveBaseUrl;
        server.close();
    }

    /**
     * Polls every 20 ms, for up to 10 seconds, until the plugin's preinstall reports done, then
     * returns the handler registered for the given message type. If the deadline passes first, the
     * lookup still runs.
     */
    @SuppressWarnings("unchecked")
    private static ChatMessageHandler<Message> awaitHandler(int type) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!PluginInitHelper.INSTANCE.isPreinstallDone() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        return (ChatMessageHandler<Message>) ChatSdkModule.get().handlers.getHandler(type).handler;
    }

    private static ChatMessage2 chatMessage(long id, Message content) {
        ChatMessage2 message = new ChatMessage2();
        message.messageId = id;
        message.content = content;
        return message;
    }

    /**
     * Counts only the requests whose path ends in /get_order_info, so other calls made during
     * binding do not change the count.
     */
    private long orderRequests() {
        return server.requests.stream().filter(r -> r.endsWith("/get_order_info")).count();
    }

    /**
     * Finds the child view by id and returns its text; the cast assumes the id belongs to a
     * TextView.
     */
    private static String text(ChatItemView<Message> view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aVoucherCardIsReadFetchedOnceForTheSignedInUserAndShown() throws Exception {
        ChatMessageHandler<Message> handler = awaitHandler(1013);
        // No user is signed in yet, so the user id checked in the request body below can only come
        // from this test's login.
        assertNull(AppInfoUtil.getUserInfo());
        long userId = AuthViews.logIn("ines");
        Message voucher = handler.parseBytes(new ChatMsgVoucher(5L, 77L, "SAVE10").toByteArray());
        // With the boolean true, the preview reads as sent by the user; with false, it is the
        // bracketed card label.
        assertEquals("You sent a voucher", handler.getPreviewText(voucher, true, 0));
        assertEquals("[Voucher]", handler.getPreviewText(voucher, false, 0));

        // The stub answers every request with this body, so the voucher lookup yields the title
        // "10% off" for code SAVE10.
        server.body = "{\"error\":0,\"data\":{\"promotionid\":77,\"voucher_code\":\"SAVE10\",\"title\":\"10% off\"}}";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Two messages of one voucher: it is fetched once.
        handler.bindMessages(activity, java.util.Arrays.asList(chatMessage(1, voucher), chatMessage(2, voucher)), ImageLoadPolicy.NONE);
        assertEquals(1, server.requests.stream().filter(r -> r.endsWith("/get_voucher")).count());
        // The request body must end with the signed-in user's id, shown by the closing brace right
        // after the number.
        assertTrue(server.requestBodies.stream().anyMatch(b -> b.contains("\"user_id\":" + userId + "}")));

        ChatItemView<Message> view = handler.createView(activity);
        // The title can only come from the stub's answer fetched during bindMessages, because the
        // message itself holds just the shop, promotion id and code.
        view.renderMessage(chatMessage(1, voucher), voucher, null);
        assertEquals("10% off", text(view, R.id.sz_chat_voucher_title));
        assertEquals("SAVE10", text(view, R.id.sz_chat_voucher_code));
    }

    @Test
    public void aCartCardFetchesItsProductsAndShowsTheAvailableOnes() throws Exception {
        ChatMessageHandler<Message> handler = awaitHandler(1014);
        Message cart = handler.parseJson(JsonParser.parseString(
                "{\"shop_id\":5,\"chat_cart_item_list\":[{\"item_id\":11,\"model_id\":2},{\"item_id\":12}]}").getAsJsonObject());
        // Both items parse, including the second one, which has no model_id.
        assertEquals(2, ((ChatMsgShoppingCart) cart).chat_cart_item_list.size());
        assertEquals("[Items in your cart]", handler.getPreviewText(cart, false, 0));

        // Item 11 has status 1 and item 12 has status 0; only "Kettle" appears on the card, so the
        // status 0 item is left out of the shown list.
        server.body = "{\"error\":0,\"data\":[{\"itemid\":11,\"name\":\"Kettle\",\"status\":1},{\"itemid\":12,\"name\":\"Gone\",\"status\":0}]}";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        handler.bindMessages(activity, Collections.singletonList(chatMessage(31, cart)), ImageLoadPolicy.NONE);
        // Polls up to 200 times at 20 ms (about 4 s) until the cart entity for message 31 is
        // cached by the background fetch.
        for (int i = 0; i < 200 && SZChatMsgCache.shoppingCartEntityCache().get(31L) == null; i++) {
            Thread.sleep(20);
        }
        ChatItemView<Message> view = handler.createViewHolder(activity);
        view.renderMessage(chatMessage(31, cart), cart, null);
        assertEquals("Kettle", text(view, R.id.sz_chat_cart_products));
        // A tap opens the cart's React page with the card's items.
        view.performClick();
        // The props list every item in the message, the unavailable one included, and item 12
        // carries no modelid because the message gave it none.
        assertReactPage(activity, "CART", "{\"referrerItems\":[{\"shopid\":5,\"itemid\":11,\"modelid\":2},{\"shopid\":5,\"itemid\":12}],\"source\":\"seller_chat\"}");
        // A message whose taps are off opens nothing.
        ChatMessage2 disabled = chatMessage(32, cart);
        disabled.clickDisabled = true;
        view.renderMessage(disabled, cart, null);
        view.performClick();
        // getNextStartedActivity takes the next started intent off the shadow's queue, so null
        // here means the disabled tap started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anOrderReminderIsFetchedOnlyForAKnownOrderAndAFailureCachesNothing() throws Exception {
        ChatMessageHandler<Message> handler = awaitHandler(1015);
        Message reminder = handler.parseJson(JsonParser.parseString(
                "{\"shop_id\":5,\"order_id\":900,\"item_list\":[11,null,12]}").getAsJsonObject());
        // The null entry in item_list is dropped while parsing, leaving 11 and 12.
        assertEquals(java.util.Arrays.asList(11L, 12L), ((ChatMsgUnratedOrderReminder) reminder).item_list);
        // A reminder built with a zero field and no items; the single order request counted below
        // shows that it is never fetched.
        Message noOrder = new ChatMsgUnratedOrderReminder(5L, 1L, 0L, null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The stub answers 500, so the one order fetch fails.
        server.status = 500;
        handler.bindMessages(activity, java.util.Arrays.asList(chatMessage(41, reminder), chatMessage(42, noOrder)), ImageLoadPolicy.NONE);
        for (int i = 0; i < 200 && orderRequests() == 0; i++) {
            Thread.sleep(20);
        }
        // An extra 100 ms after the first request gives any second request time to arrive before
        // the count is checked.
        Thread.sleep(100);
        assertEquals(1, orderRequests());
        // A failed fetch leaves no cache entry for message 41, which is why binding it again below
        // fetches anew.
        assertNull(SZChatMsgCache.orderReminderEntityCache().get(41L));

        server.status = 200;
        server.body = "{\"error\":0,\"data\":{\"orderid\":900,\"ordersn\":\"SN900\"}}";
        handler.bindMessages(activity, Collections.singletonList(chatMessage(41, reminder)), ImageLoadPolicy.NONE);
        // Polls until the successful fetch caches the reminder entity for message 41.
        for (int i = 0; i < 200 && SZChatMsgCache.orderReminderEntityCache().get(41L) == null; i++) {
            Thread.sleep(20);
        }
        ChatItemView<Message> view = handler.createView(activity);
        view.renderMessage(chatMessage(41, reminder), reminder, null);
        assertEquals("SN900", text(view, R.id.sz_chat_order_reminder_order));
        // The title is only checked by its start, "Rate", so the rest of the wording can change.
        assertTrue(text(view, R.id.sz_chat_order_reminder_title).startsWith("Rate"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aBundleDealCardShowsFourProductsFirstThePrioritisedAndOpensTheDealAndAProduct() throws Exception {
        ChatMessageHandler<Message> handler = awaitHandler(1016);
        // Five items, with D, the fourth, marked as prioritised, and only A carrying an image id.
        Message deal = handler.parseJson(JsonParser.parseString("{\"shop_id\":73,\"bundle_deal_id\":66,\"name\":\"Buy 3\","
                + "\"bundle_deal_item_list\":[{\"item_id\":601,\"name\":\"A\",\"image\":\"img1\"},{\"item_id\":2,\"name\":\"B\"},"
                + "{\"item_id\":3,\"name\":\"C\"},{\"item_id\":4,\"name\":\"D\",\"is_prioritized\":true},{\"item_id\":5,\"name\":\"E\"}]}").getAsJsonObject());
        assertEquals("[Bundle deal]", handler.getPreviewText(deal, false, 0));
        ChatFilterResult reply = ((ChatMessageFilter<Message>) handler).getFilterResult(deal);
        assertEquals("[Bundle deal]", reply.getText());
        // The reply preview's image is built from the first item's image id under the "cf." host
        // of the app's domain.
        assertEquals("https://cf." + AppConfig.domain + "/file/img1", reply.getExtraText());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChatItemView<Message> view = handler.createView(activity);
        view.renderMessage(chatMessage(51, deal), deal, null);
        android.widget.LinearLayout items = view.findViewById(R.id.sz_bundle_deal_items);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < items.getChildCount(); i++) {
            shown.append(((TextView) items.getChildAt(i)).getText());
        }
        // Four items are shown: the prioritised D first, then A, B and C in message order; E, the
        // fifth, is not shown.
        assertEquals("DABC", shown.toString());

        // The app's navigator opens the deal's and the product's React pages with their ids.
        view.findViewById(R.id.sz_bundle_deal_button).performClick();
        // The deal page receives the deal id as the string "66" under the key bundleDealId.i.
        assertReactPage(activity, "BUNDLE_DEAL_PAGE", "\"bundleDealId.i\":\"66\"");
        // Child 1 is A (item 601), because D sits at index 0.
        items.getChildAt(1).performClick();
        assertReactPage(activity, "PRODUCT_PAGE", "\"shopid\":73,\"itemid\":601");

        Message empty = handler.parseJson(JsonParser.parseString("{\"bundle_deal_item_list\":[]}").getAsJsonObject());
        ChatItemView<Message> emptyView = handler.createViewHolder(activity);
        emptyView.renderMessage(chatMessage(52, empty), empty, null);
        // A deal with no items shows the empty-state view.
        assertEquals(android.view.View.VISIBLE, emptyView.findViewById(R.id.sz_bundle_deal_empty).getVisibility());
    }

    @Test
    public void theChatNavigatorOpensASubAccountsProductAndTheShopAsReactPages() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChatMessage2 message = chatMessage(81, null);
        // Marking the message as coming from a sub-account sends the product tap to the
        // sub-account product page module instead of PRODUCT_PAGE.
        message.fromSubAccount = true;
        ChatNavigator.openProductPageForAccount(activity, message, 73, 601, null, null);
        assertReactPage(activity, "@shopee-rn/product-page/SUBACCOUNT_PRODUCT_PAGE", "\"shopid\":73,\"itemid\":601");
        ChatNavigator.openShopPage(activity, 75);
        assertReactPage(activity, "SHOP_PAGE", "{\"shopid\":75}");
    }

    @Test
    public void aProductTapSetsUpTheSdkWhenItIsNotYet() throws Exception {
        // Waiting for a handler makes sure the plugin has finished starting before the test clears
        // the SDK's context, so startup cannot set it again afterwards.
        awaitHandler(1013);
        SZSellerSupportSdk.appContext = null;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChatNavigator.openProductPage(activity, chatMessage(82, null), 73, 601);
        // The product tap alone must have set appContext, to the activity's application.
        assertEquals(activity.getApplication(), SZSellerSupportSdk.appContext);
    }

    /** The React page the activity opened last: its module, and props holding the given text. */
    private static void assertReactPage(Activity activity, String module, String props) {
        // Each call takes the next started intent, so successive calls check pages in the order
        // they were started.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(module, page.getStringExtra(ReactActivity.EXTRA_SCREEN_NAME));
        // The props text doubles as the assertion message, so a failure shows the whole props
        // string.
        assertTrue(page.getStringExtra(ReactActivity.EXTRA_PROPS_EVENT), page.getStringExtra(ReactActivity.EXTRA_PROPS_EVENT).contains(props));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anOrderRateCardFetchesItsOrderAndMayBeForwardedOnlyWithATranslatedTitle() throws Exception {
        ChatMessageHandler<Message> handler = awaitHandler(1025);
        Message rate = handler.parseJson(JsonParser.parseString("{\"title\":{\"text\":\"{placeholder} Rate order 900\"},"
                + "\"unrated_order_reminder\":{\"shop_id\":5,\"order_id\":900,\"item_list\":[]}}").getAsJsonObject());
        // The "{placeholder}" prefix is removed from the title text in the reply preview.
        assertEquals("Rate order 900", ((ChatMessageFilter<Message>) handler).getFilterResult(rate).getText());
        ChatPermissionChecker permissions = (ChatPermissionChecker) handler;
        ChatMessage2 message = chatMessage(61, rate);
        // Before the order is fetched, there is no translated title, so forwarding is refused.
        assertTrue(!permissions.canForward(message));

        server.body = "{\"error\":0,\"data\":{\"orderid\":900,\"ordersn\":\"SN900\",\"coins\":3,"
                + "\"translatedOrderTitle\":{\"text\":\"Rate order 900\",\"displayText\":\"Nilai pesanan 900\"}}}";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        handler.bindMessages(activity, Collections.singletonList(message), ImageLoadPolicy.NONE);
        for (int i = 0; i < 200 && SZChatMsgCache.orderRateEntityCache().get(61L) == null; i++) {
            Thread.sleep(20);
        }
        // Once the order entity with translatedOrderTitle is cached, forwarding is allowed and the
        // label is the title's text, not its displayText.
        assertTrue(permissions.canForward(message));
        assertEquals("Rate order 900", permissions.getPermissionLabel(message));
        ChatItemView<Message> view = handler.createView(activity);
        view.renderMessage(message, rate, null);
        assertEquals("Rate order 900", text(view, R.id.sz_chat_order_rate_title));
        assertEquals("SN900", text(view, R.id.sz_chat_order_rate_order));
    }

    @Test
    public void aRestockCardSetsItsReminderOnceAndATapOpensTheProduct() throws Exception {
        ChatMessageHandler<Message> handler = awaitHandler(1096);
        Message card = handler.parseBytes(new ChatMsgFaqBotOutStockCard(5L, 11L, 2L, "Kettle", null, "m1").toByteArray());
        assertEquals("Remind me when restocked", handler.getPreviewText(card, false, 0));
        RecordingNavigator navigator = new RecordingNavigator();
        SdkModule host = new SdkModule();
        host.navigator = navigator;
        // Gives ShopeeSdk a host whose navigator records the pages it opens, so the product tap
        // can be checked without an activity being started.
        ShopeeSdk.init(host);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChatItemView<Message> view = handler.createView(activity);
        ChatMessage2 message = chatMessage(71, card);
        view.renderMessage(message, card, null);
        assertEquals("Kettle", text(view, R.id.sz_restock_name));

        server.body = "{\"error\":0,\"data\":{}}";
        view.findViewById(R.id.sz_restock_button).performClick();
        // Polls until RestockReminderCache marks message 71 as set after the reminder request.
        for (int i = 0; i < 200 && !Boolean.TRUE.equals(RestockReminderCache.cachedStates.get(71L)); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(50);
        // The short sleep and the looper run let the main-thread update that follows the request
        // change the button text before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("Reminder set", text(view, R.id.sz_restock_button));
        view.findViewById(R.id.sz_restock_button).performClick();
        Thread.sleep(100);
        // The second tap, made after the reminder is set, sends nothing, so exactly one
        // set_restock_reminder request is logged.
        assertEquals(1, server.requests.stream().filter(r -> r.endsWith("/set_restock_reminder")).count());

        ChatItemActionListener actions = (ChatItemActionListener) handler;
        actions.onItemClick(message, view);
        // Runs the main looper so that the navigator call posted by the item click has happened
        // before it is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(1, navigator.opened.size());
        assertTrue(navigator.opened.get(0).contains("\"shopid\":5,\"itemid\":11"));
        actions.onDismiss();
        // onDismiss empties the cached reminder states of every message, not just message 71.
        assertTrue(RestockReminderCache.cachedStates.isEmpty());
    }
}
