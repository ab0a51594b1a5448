/*
 * Tests the chat handler registered under type 1091, which decodes logistics enquiry cards,
 * summarizes them, renders them and preloads their images. The first test checks the summary, the
 * rendered title, which of the two action buttons shows, and the page a tap opens through a
 * RecordingNavigator set on the SDK. The second test swaps the chat module's image URL provider
 * for one that records ids, binds a batch of three cards under both image load policies, and
 * checks which images are requested. tearDown clears the navigator and puts back the provider
 * captured when the test instance was built.
 */
package com.dalveren.plugins.chat.logistic.enquiry;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dalveren.app.plugin.PluginInitHelperTest;
import com.dalveren.plugins.chat.RecordingNavigator;
import com.dalveren.protocol.shop.chat.genericmsg.ChatLogisticsCardCommonInfo;
import com.dalveren.protocol.shop.chat.genericmsg.ChatLogisticsEnquiryInfo;
import com.dalveren.protocol.shop.chat.genericmsg.ChatLogisticsIssueEnquiryCardInfo;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.chat.ChatImageUrlProvider;
import com.dalveren.sdk.modules.chat.ChatItemView;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sdk.modules.chat.ChatMessageHandler;
import com.dalveren.sdk.modules.chat.ChatMessageTypeProvider;
import com.dalveren.sdk.modules.chat.ChatModule;
import com.dalveren.sdk.modules.chat.ChatSdkModule;
import com.dalveren.sdk.modules.chat.ImageLoadPolicy;
import com.dalveren.sdk.modules.chat.MessageSummaryParams;
import com.dalveren.vn.R;
import com.squareup.wire.Message;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EnquiryCardHandlerTest {
    private final RecordingNavigator navigator = new RecordingNavigator();
    /**
     * Captured when JUnit builds the test instance, before any test replaces the provider, so
     * tearDown can put the app's provider back.
     */
    private final ChatImageUrlProvider appImageUrls = ChatModule.getInstance().imageUrlProvider;

    @After
    public void tearDown() {
        ShopeeSdk.getInstance().setNavigator(null);
        ChatModule.getInstance().imageUrlProvider = appImageUrls;
    }

    /**
     * The enquiry card's handler, as the app's start registers it in the chat SDK module. The wait
     * covers this test's own launch step, which sets the app's image URL provider.
     */
    @SuppressWarnings("unchecked")
    private static ChatMessageHandler<Message> handler() throws InterruptedException {
        PluginInitHelperTest.awaitPreinstall();
        return (ChatMessageHandler<Message>) ChatSdkModule.get().handlers.getHandler(1091).handler;
    }

    @Test
    public void theChatPluginsEnquiryCardShowsTheEnquiryAndItsButtonOpensTheCase() throws Exception {
        ChatMessageHandler<Message> handler = handler();
        // The enquiry's first field, "55", is what later appears as caseId in the opened page;
        // this card has no images.
        byte[] bytes = new ChatLogisticsIssueEnquiryCardInfo(
                new ChatLogisticsCardCommonInfo("9001", 7L, Collections.emptyList(), false),
                new ChatLogisticsEnquiryInfo("55", "Parcel delayed at the hub")).toByteArray();
        Message card = handler.parseBytes(bytes);
        // The summary is the enquiry text prefixed with "Logistics updates: ".
        assertEquals("Logistics updates: Parcel delayed at the hub",
                ((ChatMessageTypeProvider) handler).getSummary(card, false, new MessageSummaryParams(null)));

        ShopeeSdk.getInstance().setNavigator(navigator);
        ChatItemView<Message> view = handler.createView(Robolectric.buildActivity(Activity.class).setup().get());
        ChatMessage2 item = new ChatMessage2();
        item.content = card;
        view.renderMessage(item, card, null);
        assertEquals("Parcel delayed at the hub", ((TextView) view.findViewById(R.id.title_text)).getText().toString());
        // The second action wrap is read as a TextView and must be visible while the first wrap is
        // gone, so an enquiry shows exactly one action.
        TextView progress = view.findViewById(R.id.action_second_button_wrap);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.action_first_button_wrap).getVisibility());

        progress.performClick();
        // The tap opens the case page with the enquiry's "55" as caseId in the query; the entry
        // has no " null" suffix, so the path was opened without JSON data.
        assertEquals(Collections.singletonList("rn/@shopee-rn/case-tracking/DETAIL?caseId=55"), navigator.opened);
    }

    @Test
    public void aBatchOfEnquiryCardsPreloadsTheFirstImageOfEachCardThatHasOneAndSkipsACardWithNone() throws Exception {
        ChatMessageHandler<Message> handler = handler();
        List<String> fetched = new ArrayList<>();
        // Records each image id the handler asks a URL for and returns a file URL built from that
        // id, so the test can see which images a bind requests.
        ChatModule.getInstance().imageUrlProvider = id -> {
            fetched.add(id);
            return "file:///nonexistent/" + id;
        };
        // The cards have two images, none, and one; only the first image of each card that has
        // images is expected, so "a2.jpg" and the empty card add nothing.
        List<ChatMessage2> batch = Arrays.asList(enquiry(Arrays.asList("a.jpg", "a2.jpg")),
                enquiry(Collections.emptyList()), enquiry(Collections.singletonList("c.jpg")));
        // Both policies must request the same images; fetched is cleared each round so the second
        // check does not see the first round's ids.
        for (ImageLoadPolicy policy : new ImageLoadPolicy[]{ImageLoadPolicy.DISK_ONLY, ImageLoadPolicy.DISK_AND_MEMORY}) {
            fetched.clear();
            handler.bindMessages(RuntimeEnvironment.getApplication(), batch, policy);
            // The policy name is the assertion message, so a failure names the round.
            assertEquals(policy.name(), Arrays.asList("a.jpg", "c.jpg"), fetched);
        }
    }

    /**
     * Builds a batch message whose card matches the first test's card except for its image list;
     * the message's other fields keep their defaults.
     */
    private static ChatMessage2 enquiry(List<String> images) {
        ChatMessage2 message = new ChatMessage2();
        message.content = new ChatLogisticsIssueEnquiryCardInfo(new ChatLogisticsCardCommonInfo("9001", 7L, images, false),
                new ChatLogisticsEnquiryInfo("55", "Parcel delayed at the hub"));
        return message;
    }
}
