/*
 * Runs ChatActivity under Robolectric against a StubServer and checks what its message list shows.
 * That covers the banner from the chat API, stored messages followed by synced ones, streamed
 * replies from ChatStreamingManager, the typing row, FAQ cells, plugin cards, and markdown and
 * rich-text rows. @Before starts a fresh server for each test and points AppConfig.baseUrl at it;
 * @After closes it and restores the URL. Messages reach the screen in three ways: store writes
 * rows of conversation 42 before launch, server.body answers the sync request, and the streaming
 * manager pushes chunks after launch. Work done off the main thread is awaited by polling with
 * short sleeps and idling the main looper.
 */
package com.dalveren.app.biz.chat.impl.ui.chat;

import static com.dalveren.app.biz.chat.impl.data.streaming.ChatStreamingManagerTest.chunk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.dalveren.app.biz.chat.impl.chat.DeferredSyncHandler;
import com.dalveren.app.biz.chat.impl.chat.markdown.ChatMovementMethod;
import com.dalveren.app.biz.chat.impl.chat.markdown.spans.ChatTaskListSpan;
import com.dalveren.protocol.shop.ChatMarkdownInfo;
import com.dalveren.protocol.shop.MarkdownInlineComponent;
import com.dalveren.app.biz.chat.impl.ui.chat.cell.ChatMarkdownTextItemView;
import com.dalveren.app.biz.chat.impl.ui.chat.cell.DREMarkdownView;
import org.robolectric.shadows.ShadowDialog;
import androidx.appcompat.app.AlertDialog;
import com.dalveren.protocol.shop.ImageSizeInfo;
import com.dalveren.protocol.shop.MarkdownInfo;
import com.dalveren.app.biz.chat.impl.chat.markdown.plugins.ChatTableRowPlugin;
import io.noties.markwon.image.AsyncDrawableSpan;
import io.noties.markwon.core.spans.LinkSpan;
import com.dalveren.app.biz.chat.impl.data.streaming.ChatStreamingManager;
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.biz.chat.impl.database.orm.dao.ChatMessageDao;
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatFaqMessage;
import com.dalveren.app.biz.chat.impl.ui.chat.cell.ChatBotEntryAction;
import com.dalveren.app.biz.chat.impl.ui.chat.cell.ChatFaqEntryAction;
import com.dalveren.app.biz.chat.impl.ui.chat.cell.ChatNewFaqItemView;
import com.dalveren.app.biz.chat.impl.ui.chat.cell.FaqClickListener;
import com.dalveren.app.biz.chat.impl.ui.chat.cell.FaqEntryClickListener;
import com.dalveren.protocol.shop.ChatMsgFaqBotRequestTextMessage;
import com.dalveren.protocol.shop.ChatMsgFaqCategoryChoice;
import com.dalveren.protocol.shop.ChatMsgNewFaq;
import com.dalveren.app.biz.chat.impl.ui.chat.cell.FaqItemView;
import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.dalveren.app.biz.chat.impl.di.ChatComponent2;
import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder;
import com.dalveren.vn.R;
import com.dalveren.app.StubServer;
import com.dalveren.app.infra.AppConfig;
import com.dalveren.app.biz.chat.impl.database.orm.dao.ItemDetailDao;
import com.dalveren.app.remoteconfig.util.FeatureToggleManager;
import com.dalveren.protocol.action.ChatEntryPoint;
import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.dalveren.app.plugin.PluginInitHelper;
import com.dalveren.app.plugin.PluginInitHelperTest;
import com.dalveren.app.ui.proxy.ProxyActivity;
import com.dalveren.chat.sdk.ui.chatroom.ChatContentContainer;
import com.dalveren.chat.sdk.ui.chatroom.cell.ChatCellContainer;
import com.dalveren.protocol.action.ChatMessageType;
import com.dalveren.protocol.shop.ChatMsgFaqBotRaiseRRCardInfo;
import com.dalveren.protocol.shop.ChatbotMetaInfo;
import com.dalveren.protocol.shop.OrderDetail;
import com.dalveren.plugins.chatinterface.bizchat.BizChatMessage;
import com.dalveren.protocol.shop.ChatTextInfo;
import com.dalveren.protocol.shop.chat.genericmsg.ChatCartItemInfo;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgShoppingCart;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgVoucher;
import com.dalveren.protocol.shop.ChatRichTextInfo;
import com.squareup.wire.Message;
import okio.ByteString;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The chat screen, started from the manifest, lists the bot reply its conversation streams and shows
 * a FAQ message in the FAQ cell, which injects the chat's bus from the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    // the screen asks the chat API for its banner: every test points it at the test back end
    private final String liveBaseUrl = AppConfig.baseUrl;
    private StubServer server;

    @Before
    public void startBackEnd() throws Exception {
        server = new StubServer();
        AppConfig.baseUrl = server.url();
    }

    @After
    public void stopBackEnd() {
        server.close();
        AppConfig.baseUrl = liveBaseUrl;
    }

    @Test
    public void showsTheBannerTheChatApiGivesForItsConversation() throws Exception {
        // banner_type 1 with two product infos and one order info; the banner text is built from
        // these counts.
        server.body = "{\"error\":0,\"data\":{\"banner_type\":1,\"product_banner_infos\":[{},{}],\"order_banner_infos\":[{}]}}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra(ChatActivity.EXTRA_CONV_ID, 42L);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        TextView banner = activity.findViewById(R.id.chat_banner);
        // The banner is filled after a network call off the main thread. The loop polls up to 100
        // times, 20 ms apart, idling the main looper so that posted UI work runs.
        for (int i = 0; i < 100 && banner.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The "2" and "1" in the text are the sizes of the two info lists in the answer.
        assertEquals("2 products · 1 orders", banner.getText().toString());
        // The banner request goes to the get_banner_info path.
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/api/v4/chat/get_banner_info")));
    }

    @Test
    public void openedForAProductShowsItsBannerWithThePriceAndKeepsTheProductFetched() throws Exception {
        // Saved so the finally block can put the process-wide instance back for other tests.
        FeatureToggleManager toggles = FeatureToggleManager.instance;
        // The proxy store answers true only for chat_product_price_display_enabled, false for
        // every other boolean lookup, and null for any other return type.
        FeatureToggleManager.instance = new FeatureToggleManager((FeatureToggleManager.FeatureToggleStore) Proxy.newProxyInstance(
                FeatureToggleManager.class.getClassLoader(), new Class<?>[]{FeatureToggleManager.FeatureToggleStore.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class
                        ? args != null && args.length > 0 && "chat_product_price_display_enabled".equals(args[0]) : null));
        try {
            // Per-path bodies: the banner gives item 77 of shop 3 with a display price, and
            // get_items gives that product's name.
            server.bodies.put("/api/v4/chat/get_banner_info", "{\"error\":0,\"data\":{\"banner_type\":1,\"product_banner_infos\":"
                    + "[{\"item_id\":77,\"shop_id\":3,\"display_price\":{\"price\":\"$12.50\"}}]}}");
            server.bodies.put("/api/v4/chat/seller_support/get_items",
                    "{\"error\":0,\"data\":[{\"itemid\":77,\"shopid\":3,\"name\":\"Blue mug\",\"status\":1}]}");
            // With price display on, the banner joins the name from get_items with the price from
            // the banner answer.
            assertEquals("Blue mug · $12.50", productBannerText());
            // The product fetched for the banner is written to the ITEM_DETAIL_DAO table under its
            // item id.
            ItemDetailDao items = (ItemDetailDao) ((ChatComponent2) ChatComponentHolder.chatComponent2).daoManager().getDao("ITEM_DETAIL_DAO");
            assertEquals("Blue mug", items.getProductEntity(77L).name);

            // opened again with price display off: the stored product, its price withheld, no new fetch
            FeatureToggleManager.instance = toggles;
            // Cleared so the check below sees only the requests of the second launch.
            server.requests.clear();
            assertEquals("Blue mug", productBannerText());
            // No get_items call was made; the name came from the stored product.
            assertTrue(server.requests.stream().noneMatch(r -> r.contains("get_items")));
        } finally {
            FeatureToggleManager.instance = toggles;
        }
    }

    /**
     * Launches the screen for conversation 42, opened from product 77 of shop 3. It returns the
     * banner text once the banner is visible, or whatever the banner holds after about two
     * seconds.
     */
    private String productBannerText() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra(ChatActivity.EXTRA_CONV_ID, 42L)
                .putExtra(ChatActivity.EXTRA_ENTRY_POINT, ChatEntryPoint.ENTRY_POINT_PRODUCT.getValue())
                .putExtra(ChatActivity.EXTRA_ITEM_ID, 77L)
                .putExtra(ChatActivity.EXTRA_SHOP_ID, 3L);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        TextView banner = activity.findViewById(R.id.chat_banner);
        for (int i = 0; i < 100 && banner.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return banner.getText().toString();
    }

    @Test
    public void listsTheStoredMessagesOfItsConversationThenThoseTheChatApiGivesThroughThePresenter() throws Exception {
        ChatComponent2 services = (ChatComponent2) ChatComponentHolder.chatComponent2;
        // Message 5 is in the database before launch, so it is listed before any sync answer.
        store(services, 5L, 0, new ChatTextInfo.Builder().text("Is it in stock?").build());
        // The sync answer adds message 6 to the same conversation.
        server.body = "{\"error\":0,\"data\":{\"messages\":[{\"message_id\":6,\"conversation_id\":42,\"created_at\":6,\"text\":\"Yes, 3 left\"}]}}";

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra(ChatActivity.EXTRA_CONV_ID, 42L);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.chat_message_list);
        // The stored row shows straight after setup, before the sync answer arrives.
        assertEquals("Is it in stock?", ((TextView) list.getChildAt(0)).getText().toString());
        // The synced message is appended after the stored one, giving two rows.
        waitForItems(list, 2);
        assertEquals("Yes, 3 left", ((TextView) list.getChildAt(1)).getText().toString());
        assertTrue(server.requests.contains("/api/v4/chat/get_updated_message"));

        // a deferred sync of the chat runs the open screen's message sync through the sync manager
        server.body = "{\"error\":0,\"data\":{\"messages\":[{\"message_id\":7,\"conversation_id\":42,\"created_at\":7,\"text\":\"Ordered\"}]}}";
        // Triggering the handler fetches again with the new body and appends "Ordered" as the
        // third row.
        DeferredSyncHandler.INSTANCE.onSyncTriggered();
        waitForItems(list, 3);
        assertEquals("Ordered", ((TextView) list.getChildAt(2)).getText().toString());
    }

    @Test
    public void anErrorAnswerOrAFailedSyncKeepsTheStoredMessages() throws Exception {
        ChatComponent2 services = (ChatComponent2) ChatComponentHolder.chatComponent2;
        store(services, 5L, 0, new ChatTextInfo.Builder().text("Is it in stock?").build());
        // Error code 5 with a message in data; that message must not be listed.
        server.body = "{\"error\":5,\"data\":{\"messages\":[{\"message_id\":6,\"conversation_id\":42,\"text\":\"no\"}]}}";

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra(ChatActivity.EXTRA_CONV_ID, 42L);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // Waits up to about two seconds for the sync request to reach the server, then a further
        // 300 ms for its answer to be handled before idling.
        for (int i = 0; i < 100 && !server.requests.contains("/api/v4/chat/get_updated_message"); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.chat_message_list);
        // Only the stored message is listed.
        assertEquals(1, list.getAdapter().getItemCount());

        // With the server closed, the next sync fails at the connection.
        server.close();
        DeferredSyncHandler.INSTANCE.onSyncTriggered();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        // The database still holds only message 5 for conversation 42, so neither the error answer
        // nor the failed call wrote rows.
        assertEquals(1, ((ChatMessageDao) services.daoManager().getDao("CHAT_MESSAGE_DAO")).getDao().queryWhere("chatid", 42L, "msgid").size());
    }

    /**
     * Polls until the list reaches the count or about two seconds pass, then asserts the exact
     * count, so an extra row also fails.
     */
    private static void waitForItems(RecyclerView list, int count) throws InterruptedException {
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, list.getAdapter().getItemCount());
    }

    @Test
    public void listsTheStreamedReplyOfItsConversationAsChunksArrive() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra(ChatActivity.EXTRA_CONV_ID, 42L);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.chat_message_list);
        // Nothing is stored for conversation 42 in this test, so the list starts empty.
        assertEquals(0, list.getAdapter().getItemCount());

        ChatStreamingManager manager = ((ChatComponent2) ChatComponentHolder.chatComponent2).chatStreamingManager();
        // chunk comes from ChatStreamingManagerTest; the first streamed chunk adds one row showing
        // its partial text.
        manager.addOrUpdateStreamingMsg(chunk(1, true, false, "Hel"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Hel", ((TextView) list.getChildAt(0)).getText().toString());

        // The next chunk of the same reply replaces the text instead of adding a row.
        manager.addOrUpdateStreamingMsg(chunk(2, true, true, "Hello"));
        // the finished reply leaves the queue and is kept until the screen has shown it
        manager.removeStreamingMessage(42L, 900L);
        // refresh makes the screen rebuild its list, and one row with the final "Hello" remains.
        activity.refresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Hello", ((TextView) list.getChildAt(0)).getText().toString());
    }

    @Test
    public void aStreamedMarkdownReplyShowsThroughTheChatMarkdownPlugins() throws Exception {
        // the app's start gives the chat's link handler to the SDK's chat module
        long deadline = System.currentTimeMillis() + 10000;
        // Waits up to ten seconds for the plugin preinstall that the link handling below depends
        // on, rather than failing at once.
        while (!PluginInitHelper.INSTANCE.isPreinstallDone() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChatActivity.class).putExtra(ChatActivity.EXTRA_CONV_ID, 42L)).setup().get();
        RecyclerView list = activity.findViewById(R.id.chat_message_list);
        // A heading, one link with a scheme, one link without, and a checked task item.
        byte[] markdown = new ChatMarkdownInfo.Builder().text("# Hi\n\nSee [this](https://x.test/a) or [that](x.test/b)\n\n- [x] paid").build().toByteArray();
        ((ChatComponent2) ChatComponentHolder.chatComponent2).chatStreamingManager()
                .addOrUpdateStreamingMsg(chunk(1, true, false, 2220, markdown));
        shadowOf(Looper.getMainLooper()).idle();

        Spanned text = (Spanned) ((TextView) list.getChildAt(0)).getText();
        // The markdown syntax is gone from the shown text. Non-breaking spaces are removed before
        // comparing, so only the visible words are checked.
        assertEquals("Hi\n\nSee this or that\n\npaid", text.toString().replace("\u00a0", "").trim());
        // Exactly one StyleSpan appears in the whole text.
        assertEquals(1, text.getSpans(0, text.length(), StyleSpan.class).length);
        LinkSpan[] links = text.getSpans(0, text.length(), LinkSpan.class);
        // Sorting by start offset puts the spans in text order, so index 0 is the link with a
        // scheme.
        Arrays.sort(links, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
        assertEquals("https://x.test/a", links[0].getLink());
        // a tapped web link goes to the app's deep-link routing; a link without a scheme is copied
        TextView row = (TextView) list.getChildAt(0);
        // The row's movement method is ChatMovementMethod.
        assertTrue(row.getMovementMethod() instanceof ChatMovementMethod);
        links[0].onClick(row);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The web link opens ProxyActivity with the URL as the intent data.
        assertEquals(ProxyActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://x.test/a", opened.getDataString());
        links[1].onClick(row);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link without a scheme is put on the clipboard as written.
        assertEquals("x.test/b", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        ChatTaskListSpan[] tasks = text.getSpans(0, text.length(), ChatTaskListSpan.class);
        // The "[x]" marker gives a task span marked done.
        assertTrue(tasks[0].isDone());
    }

    @Test
    public void aMarkdownImageKeepsItsGivenSizeUntilLoadedAndIsALink() {
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChatActivity.class).putExtra(ChatActivity.EXTRA_CONV_ID, 42L)).setup().get();
        // The image URL points at the test server, so any load of it goes there.
        String url = server.url() + "img/a.png";
        // image_size_info gives 120 by 80 for that URL.
        byte[] markdown = new ChatMarkdownInfo.Builder().text("Look ![a](" + url + ")")
                .markdown_info(new MarkdownInfo.Builder().image_size_info(Collections.singletonList(
                        new ImageSizeInfo.Builder().url(url).width(120).height(80).build())).build())
                .build().toByteArray();
        ((ChatComponent2) ChatComponentHolder.chatComponent2).chatStreamingManager()
                .addOrUpdateStreamingMsg(chunk(1, true, false, 2220, markdown));
        shadowOf(Looper.getMainLooper()).idle();

        Spanned text = (Spanned) ((TextView) ((RecyclerView) activity.findViewById(R.id.chat_message_list)).getChildAt(0)).getText();
        AsyncDrawableSpan image = text.getSpans(0, text.length(), AsyncDrawableSpan.class)[0];
        // Before any load, the drawable is 120 wide, the width given in image_size_info.
        assertEquals(120, image.getDrawable().getBounds().width());
        // A LinkClickableSpan covers the same range as the image, so the image can be tapped as a
        // link.
        assertEquals(1, text.getSpans(text.getSpanStart(image), text.getSpanEnd(image), ChatTableRowPlugin.LinkClickableSpan.class).length);
    }

    @Test
    public void showsTheTypingRowOfTheOtherPartyUntilTheTypingControllerHidesIt() {
        ChatComponent2 services = (ChatComponent2) ChatComponentHolder.chatComponent2;
        // Typing mode 1 is set before the screen starts.
        services.typingSettingsStore().chatTypingMode.set(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra(ChatActivity.EXTRA_CONV_ID, 42L);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // The finished reply, once removed from the queue, leaves one message row ahead of the
        // typing row.
        services.chatStreamingManager().addOrUpdateStreamingMsg(chunk(1, true, true, "Hi"));
        services.chatStreamingManager().removeStreamingMessage(42L, 900L);

        // Conversation 42, user 7; a typing row is appended after the message.
        services.typingController().startTypingNow(42L, 7L);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.chat_message_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Typing…", ((TextView) list.getChildAt(1)).getText().toString());

        // hideTyping takes the user id first and the conversation id second, the reverse of
        // startTypingNow.
        services.typingController().hideTyping(7L, 42L);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Hi", ((TextView) list.getChildAt(0)).getText().toString());
    }

    @Test
    public void aShopsStreamedFaqListsItsEntriesOnceStreamedAndATapPostsThePick() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra(ChatActivity.EXTRA_CONV_ID, 42L);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ChatStreamingManager manager = ((ChatComponent2) ChatComponentHolder.chatComponent2).chatStreamingManager();
        // A shop FAQ with one category, one other FAQ type and one intent; the same bytes go into
        // both chunks.
        byte[] faq = new ChatMsgNewFaq.Builder().shop_id(3L).faq_id(8L).opening("Pick a topic")
                .categories(Collections.singletonList(new ChatMsgNewFaq.Category(11L, "Shipping")))
                .other_faq_types(Collections.singletonList(new ChatMsgNewFaq.OtherFaqType(4, "Returns")))
                .intent(Collections.singletonList(new ChatMsgNewFaq.Intent(21L, "Talk to the bot", null)))
                .build().toByteArray();
        // Collects the events posted on the chat component's bus when a new FAQ entry is tapped.
        List<BusEvent> picks = new ArrayList<>();
        ((com.dalveren.app.biz.chat.impl.di.ChatComponent) ChatComponentHolder.component).eventBus()
                .register(FaqClickListener.NEW_FAQ_ENTRY_CLICKED, picks::add);

        // Type 2001 makes the row a ChatNewFaqItemView; this chunk is not the last one.
        manager.addOrUpdateStreamingMsg(chunk(1, true, false, 2001, faq));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.chat_message_list);
        ChatNewFaqItemView cell = (ChatNewFaqItemView) list.getChildAt(0);
        LinearLayout entries = cell.findViewById(R.id.list);
        // still streaming: the entries wait for the whole message
        assertEquals(0, entries.getChildCount());

        // The final chunk, followed by removing the reply and refreshing, rebinds the cell with
        // the whole message.
        manager.addOrUpdateStreamingMsg(chunk(2, true, true, 2001, faq));
        manager.removeStreamingMessage(42L, 900L);
        activity.refresh();
        shadowOf(Looper.getMainLooper()).idle();
        // The cell and its entry list are looked up again after the refresh rebinds the row.
        cell = (ChatNewFaqItemView) list.getChildAt(0);
        entries = cell.findViewById(R.id.list);
        assertEquals("Pick a topic", ((TextView) cell.findViewById(R.id.tv_title)).getText().toString());
        // the category, the other FAQ type, the chatbot section header and the intent
        assertEquals(4, entries.getChildCount());
        // Entries come in the order category, other FAQ type, section header, intent, so the
        // second entry is "Returns".
        assertEquals("Returns", ((TextView) entries.getChildAt(1)).getText().toString());

        // Taps the category (first entry) and the intent (fourth entry); the section header is not
        // tapped.
        entries.getChildAt(0).performClick();
        entries.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, picks.size());
        ChatMsgFaqCategoryChoice category = (ChatMsgFaqCategoryChoice) ((ChatFaqEntryAction) picks.get(0).data).getEntry().getData();
        // The category pick carries category 11 and the message's FAQ id 8.
        assertEquals(Long.valueOf(11L), category.category_id);
        assertEquals(Long.valueOf(8L), category.faq_id);
        ChatMsgFaqBotRequestTextMessage request = (ChatMsgFaqBotRequestTextMessage) ((ChatBotEntryAction) picks.get(1).data).getEntry().getData();
        // The intent pick becomes a bot request with interaction type 1002 and the intent's text.
        assertEquals(Integer.valueOf(1002), request.interaction_type);
        assertEquals("Talk to the bot", request.text);
    }

    @Test
    public void faqCellOpensOneCategoryAtATimeAndPostsTheTappedEntry() {
        // Launched without a conversation id; the adapter is filled directly with setMessages,
        // without storage or sync.
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class).setup().get();
        ChatFaqMessage faq = new ChatFaqMessage(Arrays.asList(
                new ChatFaqMessage.ChatFaqCategory("Shipping", Collections.singletonList(new ChatFaqMessage.ChatFaqEntry("When will it arrive?"))),
                new ChatFaqMessage.ChatFaqCategory("Returns", Collections.singletonList(new ChatFaqMessage.ChatFaqEntry("How do I return it?")))));
        faq.setText("How can we help?");
        faq.setRemote(true);
        List<BusEvent> clicks = new ArrayList<>();
        ((com.dalveren.app.biz.chat.impl.di.ChatComponent) ChatComponentHolder.component).eventBus()
                .register(FaqEntryClickListener.FAQ_ENTRY_CLICKED, clicks::add);
        activity.getAdapter().setMessages(Collections.singletonList(faq));
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.chat_message_list);
        FaqItemView cell = (FaqItemView) list.getChildAt(0);
        assertEquals("How can we help?", ((TextView) cell.findViewById(R.id.title)).getText().toString());
        // The cell's second child holds one view per category, in the given order.
        LinearLayout categories = (LinearLayout) cell.getChildAt(1);
        View shipping = categories.getChildAt(0);
        View returns = categories.getChildAt(1);
        // Opening one category closes the other, and tapping an open category closes it again.
        shipping.findViewById(R.id.category_container).performClick();
        assertEquals(View.VISIBLE, shipping.findViewById(R.id.entry_layout).getVisibility());
        returns.findViewById(R.id.category_container).performClick();
        assertEquals(View.GONE, shipping.findViewById(R.id.entry_layout).getVisibility());
        assertEquals(View.VISIBLE, returns.findViewById(R.id.entry_layout).getVisibility());
        returns.findViewById(R.id.category_container).performClick();
        assertEquals(View.GONE, returns.findViewById(R.id.entry_layout).getVisibility());

        ((LinearLayout) returns.findViewById(R.id.entry_layout)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicks.size());
        // The posted data is the listener itself, which carries the tapped entry.
        assertEquals("How do I return it?", ((FaqEntryClickListener) clicks.get(0).data).getEntry().getText());
    }

    @Test
    public void aStoredMessageOfATypeWithARegisteredCardShowsAsThatCardInTheRoomsCell() throws Exception {
        // The app's start registers the chat plugin's cards in the chat SDK module; this test's own launch step
        // sets the image URL provider that the card's order image goes through.
        PluginInitHelperTest.awaitPreinstall();
        ChatComponent2 services = (ChatComponent2) ChatComponentHolder.chatComponent2;
        int cardType = ChatMessageType.MSG_TYPE_FAQ_TYPE_BOT_RAISE_RR_CARD.getValue();
        // A bot return-request card for order 808 with one image, stored as message 9 of the
        // card's type.
        store(services, 9L, cardType, new ChatMsgFaqBotRaiseRRCardInfo(ByteString.encodeUtf8("bot"), new ChatbotMetaInfo("s1", 2),
                Collections.emptyList(), new OrderDetail(808L, Collections.singletonList("img"), "Mug", null), "Return?"));
        store(services, 10L, 0, new ChatTextInfo.Builder().text("Hi").build());
        // An empty sync answer, so the list holds exactly the two stored messages.
        server.body = "{\"error\":0,\"data\":{\"messages\":[]}}";

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra(ChatActivity.EXTRA_CONV_ID, 42L);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.chat_message_list);
        // A registered card is wrapped: the row is a ChatContentContainer whose first child is the
        // SDK's ChatCellContainer.
        ChatCellContainer cell = (ChatCellContainer) ((ChatContentContainer) list.getChildAt(0)).getChildAt(0);
        assertEquals(cardType, cell.contentView.currentMessage.messageType);
        assertEquals(9L, cell.contentView.currentMessage.messageId);
        // A positive height shows the card's view was laid out, not only bound.
        assertTrue(cell.getHeight() > 0);
        // The text message after the card stays a plain text row.
        assertEquals("Hi", ((TextView) list.getChildAt(1)).getText().toString());
    }

    @Test
    public void theVoucherAndCartCardsShowWhatTheSellerServerGivesAndAnErrorAnswerIsAskedAgainOnTheNextLoad() throws Exception {
        // Waits for the preinstall, since the voucher and cart cards come from the plugin.
        long deadline = System.currentTimeMillis() + 10000;
        while (!PluginInitHelper.INSTANCE.isPreinstallDone() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        ChatComponent2 services = (ChatComponent2) ChatComponentHolder.chatComponent2;
        // Voucher message 391 (type 1013) and cart message 392 (type 1014), both of shop 5. Each
        // card asks the seller server for its content when shown.
        store(services, 391L, 1013, new ChatMsgVoucher(5L, 391L, "SAVE20"));
        store(services, 392L, 1014, new ChatMsgShoppingCart.Builder().shop_id(5L)
                .chat_cart_item_list(Collections.singletonList(new ChatCartItemInfo(11L, 2L, null))).build());
        server.body = "{\"error\":0,\"data\":{\"messages\":[]}}";
        // The voucher answer fails with error 4, while the cart's get_items answer names item 11.
        server.bodies.put("/api/v4/chat/seller_support/get_voucher", "{\"error\":4,\"error_msg\":\"busy\"}");
        server.bodies.put("/api/v4/chat/seller_support/get_items", "{\"error\":0,\"data\":[{\"itemid\":11,\"name\":\"Kettle\",\"status\":1}]}");
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChatActivity.class).putExtra(ChatActivity.EXTRA_CONV_ID, 42L)).setup().get();
        RecyclerView list = activity.findViewById(R.id.chat_message_list);
        // awaitText polls until the view with that id shows the expected text.
        assertEquals("Kettle", awaitText(list, com.dalveren.vn.dfpluginshopee15.R.id.sz_chat_cart_products, "Kettle"));
        // the voucher's error answer is kept nowhere: its card shows its name
        assertEquals("[Voucher]", awaitText(list, com.dalveren.vn.dfpluginshopee15.R.id.sz_chat_voucher_title, "[Voucher]"));

        // The voucher path now answers with a title, and the sync adds message 393 so the list
        // loads again.
        server.bodies.put("/api/v4/chat/seller_support/get_voucher", "{\"error\":0,\"data\":{\"title\":\"20% off\"}}");
        server.body = "{\"error\":0,\"data\":{\"messages\":[{\"message_id\":393,\"conversation_id\":42,\"created_at\":393,\"text\":\"Thanks\"}]}}";
        DeferredSyncHandler.INSTANCE.onSyncTriggered();
        assertEquals("20% off", awaitText(list, com.dalveren.vn.dfpluginshopee15.R.id.sz_chat_voucher_title, "20% off"));
        // Exactly two voucher requests: one that got the error and one after it.
        assertEquals(2, server.requests.stream().filter(r -> r.endsWith("/get_voucher")).count());
    }

    /**
     * Polls up to 200 times, 20 ms apart. It returns the last text found, or null if the view
     * never appeared, and the callers compare that with the expected value.
     */
    private static String awaitText(RecyclerView list, int id, String expected) throws InterruptedException {
        String text = null;
        for (int i = 0; i < 200 && !expected.equals(text); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            TextView view = list.findViewById(id);
            text = view == null ? null : view.getText().toString();
        }
        return text;
    }

    @Test
    public void aStoredBotMarkdownReplyShowsInTheMarkdownCellWhoseLongPressCopiesIt() {
        ChatComponent2 services = (ChatComponent2) ChatComponentHolder.chatComponent2;
        // Type 2220 with a ChatMarkdownInfo payload, stored as message 11.
        store(services, 11L, 2220, new ChatMarkdownInfo.Builder().text("**Hi** there").build());
        server.body = "{\"error\":0,\"data\":{\"messages\":[]}}";
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChatActivity.class).putExtra(ChatActivity.EXTRA_CONV_ID, 42L)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ChatMarkdownTextItemView cell = (ChatMarkdownTextItemView) ((RecyclerView) activity.findViewById(R.id.chat_message_list)).getChildAt(0);
        Spanned text = (Spanned) ((TextView) cell.findViewById(R.id.chat_text)).getText();
        // The "**" markers are gone from the shown text, leaving one StrongEmphasisSpan.
        assertEquals("Hi there", text.toString());
        assertEquals(1, text.getSpans(0, text.length(), io.noties.markwon.core.spans.StrongEmphasisSpan.class).length);
        // A long press opens a dialog whose first item copies; the clipboard gets the raw
        // markdown, not the shown text.
        cell.performLongClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("**Hi** there", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aStoredRichTextMessageShowsItsText() {
        ChatComponent2 services = (ChatComponent2) ChatComponentHolder.chatComponent2;
        // Type 2015 with has_rich_text set to true.
        store(services, 13L, 2015, new ChatRichTextInfo.Builder().text("Deal ends today").has_rich_text(true).build());
        server.body = "{\"error\":0,\"data\":{\"messages\":[]}}";
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChatActivity.class).putExtra(ChatActivity.EXTRA_CONV_ID, 42L)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView row = (TextView) ((RecyclerView) activity.findViewById(R.id.chat_message_list)).getChildAt(0);
        assertEquals("Deal ends today", row.getText().toString());
    }

    @Test
    public void tappingALinkInAStoredRichTextMessageOpensItThroughTheRouter() {
        store((ChatComponent2) ChatComponentHolder.chatComponent2, 14L, 2015,
                new ChatRichTextInfo.Builder().text("Deal at https://x.test/deal today").has_rich_text(true).build());
        server.body = "{\"error\":0,\"data\":{\"messages\":[]}}";
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChatActivity.class).putExtra(ChatActivity.EXTRA_CONV_ID, 42L)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView row = (TextView) ((RecyclerView) activity.findViewById(R.id.chat_message_list)).getChildAt(0);
        Spanned text = (Spanned) row.getText();
        // The URL inside the text becomes a ClickableSpan; clicking it opens ProxyActivity with
        // that URL as the intent data.
        text.getSpans(0, text.length(), android.text.style.ClickableSpan.class)[0].onClick(row);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProxyActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://x.test/deal", opened.getDataString());
    }

    @Test
    public void withPartialsOnAStoredMarkdownReplyShowsItsTextAndComponentSections() {
        FeatureToggleManager toggles = FeatureToggleManager.instance;
        // Only the partial and static markdown flags are true; every other boolean lookup is
        // false.
        FeatureToggleManager.instance = new FeatureToggleManager((FeatureToggleManager.FeatureToggleStore) Proxy.newProxyInstance(
                FeatureToggleManager.class.getClassLoader(), new Class<?>[]{FeatureToggleManager.FeatureToggleStore.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? args != null && args.length > 0
                        && ("chat_markdown_partial_enabled".equals(args[0]) || "chat_static_markdown_enabled".equals(args[0])) : null));
        try {
            ChatComponent2 services = (ChatComponent2) ChatComponentHolder.chatComponent2;
            // An inline component with id "component_01" and msg_type 3001, whose content holds a
            // small JSON object.
            MarkdownInlineComponent component = new MarkdownInlineComponent.Builder().component_id("component_01").msg_type(3001)
                    .content(new MarkdownInlineComponent.Content("{\"a\":1}", null)).build();
            // The placeholder comment in the text splits it into a part before the component and a
            // part after it.
            store(services, 12L, 2234, new ChatMarkdownInfo.Builder().text("Intro<!--component_1-->*Outro*")
                    .inline_components(Collections.singletonList(component)).build());
            server.body = "{\"error\":0,\"data\":{\"messages\":[]}}";
            ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    ChatActivity.class).putExtra(ChatActivity.EXTRA_CONV_ID, 42L)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            ChatMarkdownTextItemView cell = (ChatMarkdownTextItemView) ((RecyclerView) activity.findViewById(R.id.chat_message_list)).getChildAt(0);
            // Three children: the text before, the component section, and the text after.
            assertEquals(3, cell.getChildCount());
            assertEquals("Intro", ((TextView) cell.getChildAt(0)).getText().toString().trim());
            View component01 = ((android.view.ViewGroup) cell.getChildAt(1)).getChildAt(0);
            // The middle section holds a DREMarkdownView for the inline component and is visible.
            assertTrue(component01 instanceof DREMarkdownView);
            assertEquals(View.VISIBLE, cell.getChildAt(1).getVisibility());
            assertEquals("Outro", ((TextView) cell.getChildAt(2)).getText().toString().trim());
        } finally {
            FeatureToggleManager.instance = toggles;
        }
    }

    /** Stores a message of conversation 42 as it came: its type and Wire content. */
    private static void store(ChatComponent2 services, long messageId, int type, Message content) {
        BizChatMessage stored = new BizChatMessage();
        stored.setMessageId(messageId);
        stored.setConvId(42L);
        stored.setType(type);
        // The time is taken from the id, so these stored messages list in id order.
        stored.setTime((int) messageId);
        // The payload is the Wire encoding of the content, the form the rows built elsewhere in
        // these tests also carry.
        stored.setPayloadBytes(content.toByteArray());
        ((ChatMessageDao) services.daoManager().getDao("CHAT_MESSAGE_DAO")).getDao().createOrUpdate(stored);
    }
}
