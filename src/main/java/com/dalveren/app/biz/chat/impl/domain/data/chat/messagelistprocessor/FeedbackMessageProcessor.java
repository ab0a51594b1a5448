package com.dalveren.app.biz.chat.impl.domain.data.chat.messagelistprocessor;

import com.dalveren.app.biz.chat.impl.application.ErrorReporter;
import com.dalveren.app.biz.chat.impl.data.store.chat.SellerFeedbackReasonDisplayState;
import com.dalveren.app.biz.chat.impl.data.utils.ChatTextUtils;
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.feedback.ChatMessageFeedbackDisplay;
import com.dalveren.app.biz.chat.impl.di.ChatComponent2;
import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder;
import com.dalveren.protocol.action.ChatFeedBackThumb;

import java.util.ArrayList;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

/**
 * Sets feedback display fields on each message as it is processed; when feedback is not enabled it
 * also tracks candidates until flush.
 */
public final class FeedbackMessageProcessor implements MessageProcessor {
    @NotNull
    public final FeedbackOptions options;
    @NotNull
    public final ArrayList<ChatMessage> waitingMessages = new ArrayList();
    /**
     * Newest remote, non-system message that can take feedback; null when none has been seen since
     * the last flush or clear.
     */
    public ChatMessage pendingMessage;
    
    public FeedbackMessageProcessor(@NotNull FeedbackOptions options) {
        this.options = options;
    }
    
    /**
     * Re-applies display to the tracked messages, where a waiting thumb now shows as
     * waiting-for-feedback instead of hidden, then drops them.
     */
    @Override
    public void flush() {
        Iterator<ChatMessage> iterator = this.waitingMessages.iterator();
        
        while (iterator.hasNext()) {
            ChatMessage message = iterator.next();
            this.applyFeedbackDisplay(message);
        }
        ChatMessage lastMessage = this.pendingMessage;
        if (lastMessage != null) {
            this.applyFeedbackDisplay(lastMessage);
        }
        // Both collections are reset here so messages from one pass are not restyled again on the
        // next flush.
        this.waitingMessages.clear();
        this.pendingMessage = null;
    }
    
    @Override
    public void process(@NotNull ChatMessage message) {
        try {
            // Tracking happens only when the option is off; with it on, nothing is queued and
            // flush has no effect.
            if (!options.enabled) {
                this.trackMessage(message);
            }
            Integer feedbackThumb = ChatTextUtils.getFeedbackThumb(message);
            int value = ChatFeedBackThumb.CHAT_FEEDBACK_THUMB_WAITING.getValue();
            int displayOption;
            // Here a waiting thumb maps to hidden; only flush turns it into waiting-for-feedback,
            // so a message stays hidden until its batch is flushed.
            if (feedbackThumb != null && feedbackThumb == value) {
                ChatMessageFeedbackDisplay chatMessageFeedbackDisplay = ChatMessageFeedbackDisplay.HIDDEN;
                displayOption = chatMessageFeedbackDisplay.getValue();
            } else {
                int value1 = ChatFeedBackThumb.CHAT_FEEDBACK_THUMB_UP.getValue();
                if (feedbackThumb != null && feedbackThumb == value1) {
                    ChatMessageFeedbackDisplay chatMessageFeedbackDisplay = ChatMessageFeedbackDisplay.POSITIVE;
                    displayOption = chatMessageFeedbackDisplay.getValue();
                } else {
                    int value2 = ChatFeedBackThumb.CHAT_FEEDBACK_THUMB_DOWN.getValue();
                    if (feedbackThumb != null && feedbackThumb == value2) {
                        ChatMessageFeedbackDisplay chatMessageFeedbackDisplay = ChatMessageFeedbackDisplay.NEGATIVE;
                        displayOption = chatMessageFeedbackDisplay.getValue();
                    } else {
                        // A null or unknown thumb also falls back to hidden.
                        ChatMessageFeedbackDisplay chatMessageFeedbackDisplay = ChatMessageFeedbackDisplay.HIDDEN;
                        displayOption = chatMessageFeedbackDisplay.getValue();
                    }
                }
            }
            message.setFeedbackDisplayOption(displayOption);
            SellerFeedbackReasonDisplayState state = ((ChatComponent2) (ChatComponentHolder.component)).getFeedbackStore()
                    .reasonStates
                    .get(message.getMessageId());
            // A message with no stored reason state shows none.
            if (state == null) {
                state = SellerFeedbackReasonDisplayState.HIDDEN;
            }
            message.setSellerFeedbackReasonDisplayState(state);
            Long guideMessageId = ((ChatComponent2) (ChatComponentHolder.component)).getFeedbackNewbieGuide().guideMessageId;
            // Only one message, the one whose id matches the guide id, shows the newbie guide; a
            // null guide id shows it on none.
            message.setIsFeedbackNewbieGuideShowing(guideMessageId != null && message.getMessageId() == guideMessageId);
        } catch (Throwable throwable) {
            ErrorReporter.report(throwable, throwable);
        }
    }
    
    @Override
    public void clear() {
        this.waitingMessages.clear();
        this.pendingMessage = null;
    }
    
    /**
     * Same thumb mapping as process, except a waiting thumb shows as waiting-for-feedback.
     */
    public final void applyFeedbackDisplay(ChatMessage message) {
        int displayOption;
        Integer feedbackThumb = ChatTextUtils.getFeedbackThumb(message);
        int value = ChatFeedBackThumb.CHAT_FEEDBACK_THUMB_WAITING.getValue();
        if (feedbackThumb != null && feedbackThumb == value) {
            ChatMessageFeedbackDisplay chatMessageFeedbackDisplay = ChatMessageFeedbackDisplay.WAITING_FOR_FEEDBACK;
            displayOption = chatMessageFeedbackDisplay.getValue();
        } else {
            int value1 = ChatFeedBackThumb.CHAT_FEEDBACK_THUMB_UP.getValue();
            if (feedbackThumb != null && feedbackThumb == value1) {
                ChatMessageFeedbackDisplay chatMessageFeedbackDisplay = ChatMessageFeedbackDisplay.POSITIVE;
                displayOption = chatMessageFeedbackDisplay.getValue();
            } else {
                int value2 = ChatFeedBackThumb.CHAT_FEEDBACK_THUMB_DOWN.getValue();
                if (feedbackThumb != null && feedbackThumb == value2) {
                    ChatMessageFeedbackDisplay chatMessageFeedbackDisplay = ChatMessageFeedbackDisplay.NEGATIVE;
                    displayOption = chatMessageFeedbackDisplay.getValue();
                } else {
                    ChatMessageFeedbackDisplay chatMessageFeedbackDisplay = ChatMessageFeedbackDisplay.HIDDEN;
                    displayOption = chatMessageFeedbackDisplay.getValue();
                }
            }
        }
        message.setFeedbackDisplayOption(displayOption);
    }
    
    public final void trackMessage(ChatMessage message) {
        Integer feedbackThumb = ChatTextUtils.getFeedbackThumb(message);
        // Supported messages with a non-null, non-disabled thumb that are not excluded are all
        // kept for flush.
        boolean shouldWaitForSell = ChatTextUtils.isFeedbackSupported(message) && feedbackThumb != null && feedbackThumb != ChatFeedBackThumb.CHAT_FEEDBACK_THUMB_DISABLE.getValue() && !ChatTextUtils.isExcluded(message);
        if (shouldWaitForSell) {
            this.waitingMessages.add(message);
        } else {
            // Otherwise remember only the newest remote, non-system message that can take feedback
            boolean canShowFeedback;
            check:
            {
                Integer thumb = ChatTextUtils.getFeedbackThumb(message);
                if (thumb != null) {
                    int thumbValue = thumb;
                    int disableValue = ChatFeedBackThumb.CHAT_FEEDBACK_THUMB_DISABLE.getValue();
                    if (thumbValue != disableValue && message.isRemote() && !message.isSystemMessage() && !ChatTextUtils.isExcluded(message)) {
                        int time = message.getTime();
                        ChatMessage pending = this.pendingMessage;
                        // With no pending message the bar is time 0, so any message with a
                        // positive time can become pending.
                        int pendingTime = pending != null ? pending.getTime() : 0;
                        // Strictly greater, so of two candidates with equal time the first one
                        // seen stays pending.
                        if (time > pendingTime) {
                            canShowFeedback = true;
                            break check;
                        }
                    }
                }
                
                canShowFeedback = false;
            }
            
            if (canShowFeedback) {
                this.pendingMessage = message;
            }
        }
    }
    
    public static final class FeedbackOptions {
        public final boolean enabled;
        
        public FeedbackOptions(boolean enabled) {
            this.enabled = enabled;
        }
        
    }
}
