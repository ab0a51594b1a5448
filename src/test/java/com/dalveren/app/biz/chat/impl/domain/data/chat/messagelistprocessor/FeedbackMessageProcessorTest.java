/*
 * Checks how FeedbackMessageProcessor sets three things on bot replies as the message list is
 * processed: the feedback display option, the seller feedback reason state and the newbie guide
 * flag. Messages go through process one at a time. The processor holds back replies still waiting
 * for a thumb until flush, and clear drops what it holds. The boolean in FeedbackOptions decides
 * what a released waiting reply shows. The feedback store's reason states and the newbie guide's
 * message id live on the shared chat component, so each test seeds them and the @After method
 * empties them.
 */
package com.dalveren.app.biz.chat.impl.domain.data.chat.messagelistprocessor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.biz.chat.impl.data.store.chat.SellerFeedbackReasonDisplayState;
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.feedback.ChatMessageFeedbackDisplay;
import com.dalveren.app.biz.chat.impl.di.ChatComponent2;
import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder;
import com.dalveren.protocol.action.ChatFeedBackThumb;
import com.dalveren.protocol.action.FaqInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The feedback thumbs the chat room's message list gives bot replies. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackMessageProcessorTest {

    /**
     * The shared component's feedback store and newbie guide outlive a single test; the cleanup
     * after each test must reach these same objects.
     */
    private final ChatComponent2 services = (ChatComponent2) ChatComponentHolder.chatComponent2;

    @After
    public void forgetFeedback() {
        services.getFeedbackStore().reasonStates.clear();
        services.getFeedbackNewbieGuide().guideMessageId = null;
    }

    /**
     * Builds a remote message with FAQ info and the given thumb value. Its time is taken from its
     * id, so each reply has a distinct time.
     */
    private static ChatMessage botReply(long id, ChatFeedBackThumb thumb) {
        ChatMessage message = new ChatMessage();
        message.setMessageId(id);
        message.setRemote(true);
        message.setTime((int) id);
        message.setFaqInfo(new FaqInfo.Builder().faq_session_id("s1").build());
        message.setFeedbackThumb(thumb.getValue());
        return message;
    }

    @Test
    public void aWaitingReplyIsHiddenUntilItsPassIsFlushedThenWaitsForFeedback() {
        FeedbackMessageProcessor processor = new FeedbackMessageProcessor(new FeedbackMessageProcessor.FeedbackOptions(false));
        ChatMessage waiting = botReply(1L, ChatFeedBackThumb.CHAT_FEEDBACK_THUMB_WAITING);
        ChatMessage liked = botReply(2L, ChatFeedBackThumb.CHAT_FEEDBACK_THUMB_UP);
        // Reply 2 has a SHOWN reason state and is the newbie guide's message, so both should reach
        // it and not the waiting reply.
        services.getFeedbackStore().reasonStates.put(2L, SellerFeedbackReasonDisplayState.SHOWN);
        services.getFeedbackNewbieGuide().guideMessageId = 2L;

        processor.process(waiting);
        processor.process(liked);
        // Before flush the waiting reply is held as HIDDEN, while the thumbs-up reply shows
        // POSITIVE at once.
        assertEquals(ChatMessageFeedbackDisplay.HIDDEN.getValue(), waiting.getFeedbackDisplayOption());
        assertEquals(ChatMessageFeedbackDisplay.POSITIVE.getValue(), liked.getFeedbackDisplayOption());
        assertEquals(SellerFeedbackReasonDisplayState.SHOWN, liked.getSellerFeedbackReasonDisplayState());
        assertEquals(SellerFeedbackReasonDisplayState.HIDDEN, waiting.getSellerFeedbackReasonDisplayState());
        assertTrue(liked.isFeedbackNewbieGuideShowing());
        assertFalse(waiting.isFeedbackNewbieGuideShowing());

        // Flush releases the held reply, which then shows WAITING_FOR_FEEDBACK with the option
        // false.
        processor.flush();
        assertEquals(ChatMessageFeedbackDisplay.WAITING_FOR_FEEDBACK.getValue(), waiting.getFeedbackDisplayOption());
    }

    @Test
    public void withFeedbackOnOrAfterAClearAWaitingReplyStaysHidden() {
        // With the option true, flush leaves the waiting reply HIDDEN.
        FeedbackMessageProcessor on = new FeedbackMessageProcessor(new FeedbackMessageProcessor.FeedbackOptions(true));
        ChatMessage waiting = botReply(1L, ChatFeedBackThumb.CHAT_FEEDBACK_THUMB_WAITING);
        on.process(waiting);
        on.flush();
        assertEquals(ChatMessageFeedbackDisplay.HIDDEN.getValue(), waiting.getFeedbackDisplayOption());

        FeedbackMessageProcessor off = new FeedbackMessageProcessor(new FeedbackMessageProcessor.FeedbackOptions(false));
        ChatMessage cleared = botReply(3L, ChatFeedBackThumb.CHAT_FEEDBACK_THUMB_WAITING);
        off.process(cleared);
        // clear before flush discards the held reply, so flush has nothing to release and the
        // reply stays HIDDEN even with the option false.
        off.clear();
        off.flush();
        assertEquals(ChatMessageFeedbackDisplay.HIDDEN.getValue(), cleared.getFeedbackDisplayOption());
    }
}
