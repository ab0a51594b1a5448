package com.dalveren.plugins.chat.call.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.google.gson.JsonObject;
import com.dalveren.plugins.chat.call.utils.CallRecordFormatter;
import com.dalveren.plugins.chat.common.ChatTrackingHelper;
import com.dalveren.plugins.chat.databinding.MsgChatCallBinding;
import com.dalveren.plugins.chat.utils.DurationFormatter;
import com.dalveren.protocol.shop.chat.genericmsg.ChatCallRecordInfo;
import com.dalveren.protocol.shop.chat.genericmsg.ChatCallRecordType;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.chat.ChatItemView;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sdk.modules.chat.callback.ChatCallRecordListener;
import com.dalveren.sdk.modules.chat.callback.ChatCallbackTypes;
import com.dalveren.vn.R;
import com.squareup.wire.Message;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Chat bubble for a call record: call type label, time with optional duration, and a direction
 * arrow tinted by outcome.
 */
public final class CallRecordView extends ChatItemView {

    @NotNull
    public final MsgChatCallBinding binding;
    public ChatMessage2 boundItem;
    public final boolean outgoing;
    public ChatCallRecordInfo recordInfo;
    @NotNull
    public final Lazy listenerLazy;
    @NotNull
    public final Lazy successfulTintLazy;
    @NotNull
    public final Lazy failedTintLazy;

    /**
     * outgoing selects the labels and arrow for calls placed by the current user.
     */
    public CallRecordView(@NotNull Context context, boolean outgoing) {
        super(context);
        this.outgoing = outgoing;
        // The listener and tint colours are resolved lazily on first use, not at construction.
        this.listenerLazy = LazyKt.lazy(new ChatCallRecordListenerProvider());
        this.successfulTintLazy = LazyKt.lazy(new SuccessfulCallTintProvider());
        this.failedTintLazy = LazyKt.lazy(new FailedCallTintProvider());
        View view = LayoutInflater.from(context).inflate(R.layout.msg_chat_call, this, false);
        addView(view);
        // missingId tracks the view looked up last, so the thrown message names the first one
        // absent from the layout.
        int missingId = R.id.iv_call_arrow;
        AppCompatImageView callArrow = (AppCompatImageView) view.findViewById(R.id.iv_call_arrow);
        if (callArrow != null) {
            missingId = R.id.iv_call_button;
            AppCompatImageView callButton = (AppCompatImageView) view.findViewById(R.id.iv_call_button);
            if (callButton != null) {
                missingId = R.id.tv_call_type;
                AppCompatTextView callType = (AppCompatTextView) view.findViewById(R.id.tv_call_type);
                if (callType != null) {
                    missingId = R.id.tv_time_and_duration;
                    AppCompatTextView timeAndDuration = (AppCompatTextView) view.findViewById(R.id.tv_time_and_duration);
                    if (timeAndDuration != null) {
                        ConstraintLayout constraintLayout = (ConstraintLayout) view;
                        this.binding = new MsgChatCallBinding(constraintLayout, callArrow, callButton, callType, timeAndDuration);
                        // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT.
                        setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                        constraintLayout.setOnClickListener(clicked -> onCallRecordClicked(this, clicked));
                        return;
                    }
                }
            }
        }
        // Reached only when one of the four required views is missing from msg_chat_call.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    private final ChatCallRecordListener getListener() {
        return (ChatCallRecordListener) this.listenerLazy.getValue();
    }

    /**
     * Does nothing until renderMessage has set both the bound message and record info.
     */
    public static void onCallRecordClicked(CallRecordView callRecordView, View view) {
        Long driverId;
        ChatCallRecordInfo chatCallRecordInfo;
        ChatMessage2 chatMessage = callRecordView.boundItem;
        if (chatMessage != null && (chatCallRecordInfo = callRecordView.recordInfo) != null) {
            ChatTrackingHelper chatTrackingHelper = ChatTrackingHelper.instance;
            JsonObject properties = new JsonObject();
            boolean isCallerRecord = chatTrackingHelper.isCallerRecord(chatCallRecordInfo);
            // The caller side reports the receiver as driver, the receiver side reports the
            // caller, matching buildTrackingData.
            if (isCallerRecord) {
                driverId = chatCallRecordInfo.receiver_id;
            } else {
                driverId = chatCallRecordInfo.caller_id;
            }
            properties.addProperty("driver_id", driverId != null ? driverId.longValue() : 0L);
            properties.addProperty("is_caller", isCallerRecord);
            properties.addProperty("conversation_id", chatMessage.conversationId);
            Integer callBizId = chatCallRecordInfo.call_biz_id;
            properties.addProperty("call_biz_id", callBizId != null ? callBizId.intValue() : 0);
            properties.addProperty("message_id", chatMessage.messageId);
            chatTrackingHelper.trackImpression("message_call", properties, "message_call");
            ChatCallRecordListener listener = callRecordView.getListener();
            // A null listener skips the click callback, but the impression is still tracked.
            if (listener != null) {
                listener.onCallRecordClick(callRecordView.getContext(), chatMessage, chatCallRecordInfo);
            }
        }
    }

    @Override
    public void renderMessage(ChatMessage2 chatMessage, Message message, Object extra) {
        boolean callEnded;
        String empty;
        String durationText;
        Long duration;
        String timeText;
        String durationSuffix;
        boolean endedForTint;
        // Casts without a check; a message of another type throws ClassCastException here.
        ChatCallRecordInfo chatCallRecordInfo = (ChatCallRecordInfo) message;
        this.boundItem = chatMessage;
        this.recordInfo = chatCallRecordInfo;
        ChatCallRecordInfo currentRecord = this.recordInfo;
        MsgChatCallBinding msgChatCallBinding = this.binding;
        TextView callTypeView = msgChatCallBinding.tvCallType;
        String callTypeText = "";
        if (currentRecord != null) {
            // Outgoing records show cancelled, unanswered or outgoing; incoming ones merge
            // cancelled and unanswered into missed.
            if (this.outgoing) {
                CallRecordFormatter callRecordFormatter = CallRecordFormatter.instance;
                if (callRecordFormatter.isCancelled(currentRecord)) {
                    callTypeText = (String) CallRecordFormatter.cancelledCallLabel.getValue();
                } else if (callRecordFormatter.isUnanswered(currentRecord)) {
                    callTypeText = (String) CallRecordFormatter.unansweredCallLabel.getValue();
                } else {
                    callTypeText = (String) CallRecordFormatter.outgoingCallLabel.getValue();
                }
            } else {
                CallRecordFormatter callRecordFormatter2 = CallRecordFormatter.instance;
                if (callRecordFormatter2.isCancelled(currentRecord) || callRecordFormatter2.isUnanswered(currentRecord)) {
                    callTypeText = (String) CallRecordFormatter.missedCallLabel.getValue();
                } else {
                    callTypeText = (String) CallRecordFormatter.incomingCallLabel.getValue();
                }
            }
        }
        callTypeView.setText(callTypeText);
        int timestamp = chatMessage.timestamp;
        // A null duration is treated as 0, which hides the duration text.
        Long recordDuration = chatCallRecordInfo.call_duration;
        if (recordDuration != null) {
            empty = "";
            duration = recordDuration;
        } else {
            empty = "";
            duration = 0L;
        }
        Integer recordType = chatCallRecordInfo.record_type;
        if (recordType == null || recordType.intValue() != ChatCallRecordType.CHAT_CALL_RECORD_TYPE_CALL_ENDED.getValue()) {
            callEnded = false;
        } else {
            callEnded = true;
        }
        timeText = empty;
        // Any failure while formatting time or duration is logged and leaves the duration empty,
        // so rendering continues.
        try {
            DurationFormatter durationFormatter = DurationFormatter.instance;
            Context context = ShopeeSdk.getInstance().components.getAppComponent().context;
            timeText = TimeHelper.formatTime(timestamp, context);
            // Only finished calls with a positive duration show it
            if (!callEnded || duration.longValue() <= 0) {
                durationText = empty;
            } else {
                durationText = durationFormatter.format(getContext(), duration.longValue());
            }
        } catch (Exception e) {
            AppLogger.logException(e);
            durationText = empty;
        }
        // Gives "time, duration", or just the time when the duration is blank, e.g. "10:30, 2:15"
        // or "10:30".
        StringBuilder builder = new StringBuilder(timeText);
        boolean blank = StringsKt.isBlank(durationText);
        if (blank) {
            durationSuffix = empty;
        } else {
            durationSuffix = ", ".concat(durationText);
        }
        builder.append(durationSuffix);
        String timeAndDuration = builder.toString();
        msgChatCallBinding.tvTimeAndDuration.setText(timeAndDuration);
        Integer recordType2 = chatCallRecordInfo.record_type;
        if (recordType2 != null && recordType2.intValue() == ChatCallRecordType.CHAT_CALL_RECORD_TYPE_CALL_ENDED.getValue()) {
            endedForTint = true;
        } else {
            endedForTint = false;
        }
        AppCompatImageView arrowView = msgChatCallBinding.ivCallArrow;
        if (this.outgoing) {
            arrowView.setImageResource(R.drawable.ic_chat_outgoing_call_arrow);
        } else {
            arrowView.setImageResource(R.drawable.ic_chat_incoming_call_arrow);
        }
        // Only an ended call gets the successful tint; every other record type, including null,
        // gets the failed tint.
        if (endedForTint) {
            Integer successfulCallTint = getSuccessfulCallTint();
            // The getters return primitive int, so the null branches never run.
            if (successfulCallTint == null) {
                arrowView.setImageTintList(null);
                return;
            } else {
                arrowView.setImageTintList(ColorStateList.valueOf(successfulCallTint.intValue()));
                return;
            }
        } else {
            Integer failedCallTint = getFailedCallTint();
            if (failedCallTint == null) {
                arrowView.setImageTintList(null);
            } else {
                arrowView.setImageTintList(ColorStateList.valueOf(failedCallTint.intValue()));
            }
        }
    }

    @Override
    public void setMinimumWidth(int minWidth) {
        // Applies the width to the inflated root, not to this wrapper.
        this.binding.rootView.setMinWidth(minWidth);
    }

    @Override
    public ChatCallbackTypes getActionCallbackConfig() {
        return ChatCallbackTypes.Default.INSTANCE;
    }

    private final int getFailedCallTint() {
        return ((Number) this.failedTintLazy.getValue()).intValue();
    }

    private final int getSuccessfulCallTint() {
        return ((Number) this.successfulTintLazy.getValue()).intValue();
    }
}
