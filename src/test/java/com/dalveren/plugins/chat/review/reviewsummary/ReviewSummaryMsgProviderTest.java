/*
 * Tests the chat handler registered under type 1094, which decodes a bot review summary card. It
 * checks the card's forward permission and label, the tag count and comment text it renders, and
 * what tapping the card opens. The first test relies on the app's own navigator and reads the
 * started Intent from the activity's Robolectric shadow. The second installs a RecordingNavigator
 * and expects a card missing its message id to open nothing and to refuse forwarding.
 */
package com.dalveren.plugins.chat.review.reviewsummary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalveren.app.container.rn.react.ReactActivity;
import com.dalveren.app.plugin.PluginInitHelper;
import com.dalveren.plugins.chat.RecordingNavigator;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgFaqBotReviewSummaryCard;
import com.dalveren.protocol.shop.chat.genericmsg.ChatTextTranslated;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.chat.ChatItemView;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sdk.modules.chat.ChatMessageHandler;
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
public class ReviewSummaryMsgProviderTest {
    private final RecordingNavigator navigator = new RecordingNavigator();

    @After
    public void tearDown() {
        ShopeeSdk.getInstance().setNavigator(null);
    }

    @SuppressWarnings("unchecked")
    private static ChatMessageHandler<Message> awaitHandler() throws InterruptedException {
        // Polls every 20 ms for up to 10 seconds; on timeout it returns whatever the registry
        // holds.
        long deadline = System.currentTimeMillis() + 10000;
        while (!PluginInitHelper.INSTANCE.isPreinstallDone() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        return (ChatMessageHandler<Message>) ChatSdkModule.get().handlers.getHandler(1094).handler;
    }

    /**
     * The comment's first field is empty; a non-null translation is wrapped as a highlight
     * labelled "MT", and null leaves the highlight out.
     */
    private static ChatMsgFaqBotReviewSummaryCard.Comment comment(int stars, String text, String translated) {
        return new ChatMsgFaqBotReviewSummaryCard.Comment("", stars, text, translated == null ? null
                : new ChatMsgFaqBotReviewSummaryCard.CommentHighlightText(new ChatTextTranslated(translated, "MT")));
    }

    @Test
    public void theChatPluginsReviewSummaryCardShowsTheReviewsAndATapOpensTheRatings() throws Exception {
        ChatMessageHandler<Message> handler = awaitHandler();
        // The meta info gives "77" and "9", which appear as messageId and shopId in the tap's
        // props; one comment is translated, and the only tag counts 1500 reviews.
        byte[] bytes = new ChatMsgFaqBotReviewSummaryCard(
                new ChatMsgFaqBotReviewSummaryCard.MetaInfo("77", "9", null),
                Arrays.asList(comment(4, "Bon produit", "Good product"), comment(2, "Lent", null)),
                Arrays.asList(new ChatMsgFaqBotReviewSummaryCard.Tag("Fast delivery", 1500L))).toByteArray();
        Message card = handler.parseBytes(bytes);
        ChatMessage2 item = new ChatMessage2();
        item.content = card;
        ChatPermissionChecker permissions = (ChatPermissionChecker) handler;
        // A translated comment lets the card be forwarded and names the translator.
        assertTrue(permissions.canForward(item));
        assertEquals("MT", permissions.getPermissionLabel(item));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChatItemView<Message> view = handler.createView(activity);
        view.renderMessage(item, card, null);
        // The count 1500 is more than the label shows, so it reads "(999+)".
        assertEquals("(999+)", ((TextView) view.findViewById(R.id.tag_count_text)).getText().toString());
        View first = ((android.view.ViewGroup) view.findViewById(R.id.comment_container)).getChildAt(0);
        // The first comment shows its translation, "Good product", instead of its own text.
        assertEquals("Good product", ((TextView) first.findViewById(R.id.comment_text)).getText().toString());

        // The app's navigator opens the ratings' React page with the card's ids as its props.
        view.findViewById(R.id.review_summary_card).performClick();
        // No RecordingNavigator is set here, so the page opens as an activity Intent that the
        // shadow captures.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("@shopee-rn/rating/PRODUCT_RATING_DRAWER", page.getStringExtra(ReactActivity.EXTRA_SCREEN_NAME));
        // fromSource and enterType are the same for every card, while buyerId is empty for this
        // card.
        assertEquals("{\"messageId\":\"77\",\"fromSource\":\"chatbot\",\"enterType\":\"3\",\"shopId\":\"9\",\"buyerId\":\"\"}",
                page.getStringExtra(ReactActivity.EXTRA_PROPS_EVENT));
    }

    @Test
    public void aCardWithoutItsMessageIdOpensNothing() throws Exception {
        ChatMessageHandler<Message> handler = awaitHandler();
        // The meta info has no message id, and the only comment has no translation.
        Message card = handler.parseBytes(new ChatMsgFaqBotReviewSummaryCard(
                new ChatMsgFaqBotReviewSummaryCard.MetaInfo(null, "9", "5"),
                Collections.singletonList(comment(5, "Fine", null)), null).toByteArray());
        ChatMessage2 item = new ChatMessage2();
        item.content = card;
        // A card without a message id and without a translated comment is expected to refuse
        // forwarding.
        assertFalse(((ChatPermissionChecker) handler).canForward(item));

        ShopeeSdk.getInstance().setNavigator(navigator);
        // createViewHolder gives the same kind of ChatItemView as createView in the first test.
        ChatItemView<Message> view = handler.createViewHolder(Robolectric.buildActivity(Activity.class).setup().get());
        view.renderMessage(item, card, null);
        view.findViewById(R.id.review_summary_card).performClick();
        // The tap opens no page, because the card has no message id to pass.
        assertTrue(navigator.opened.isEmpty());
    }
}
