package com.dalveren.plugins.chat.call.ui;

import android.content.Context;

import com.google.gson.JsonObject;
import com.dalveren.plugins.chat.call.utils.CallRecordFormatter;
import com.dalveren.plugins.chat.common.ChatTrackingHelper;
import com.dalveren.protocol.shop.chat.genericmsg.ChatCallRecordInfo;
import com.dalveren.sdk.modules.chat.ChatItemView;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sdk.modules.chat.ChatMessageHandler;
import com.dalveren.sdk.modules.chat.ChatMessageRenderer;
import com.dalveren.sdk.modules.chat.ChatTrackingContext;
import com.dalveren.sdk.modules.chat.ChatTrackingProvider;
import com.dalveren.sdk.modules.chat.ImageLoadPolicy;
import com.dalveren.sdk.modules.chat.MessageConfig;
import com.dalveren.sdk.modules.chat.MessageSummaryOptions;
import com.dalveren.sdk.modules.chat.TrackingImpressionData;
import com.dalveren.sdk.util.JsonParser;
import com.dalveren.sdk.util.WireHelper;
import com.squareup.wire.Message;

import java.io.IOException;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Handler, renderer and tracker for call-record chat messages of type 1024; message content is
 * cast to ChatCallRecordInfo.
 */
public final class CallRecordMessageProvider implements ChatMessageHandler, ChatTrackingProvider, ChatMessageRenderer {
    @Override
    public String getDisplayText(Message message, boolean isSelf, MessageSummaryOptions options) {
        // Casts without a check, so a message of another type throws ClassCastException.
        return CallRecordFormatter.instance.format((ChatCallRecordInfo) message, isSelf);
    }

    public String getSummary(Message message, boolean isSelf) {
        return CallRecordFormatter.instance.format((ChatCallRecordInfo) message, isSelf);
    }

    @Override
    public TrackingImpressionData buildImpressionData(@NotNull ChatMessage2 chatMessage, ChatTrackingContext sessionData, @NotNull Context context) {
        return createImpressionData(chatMessage, sessionData);
    }

    public TrackingImpressionData createImpressionData(@NotNull ChatMessage2 chatMessage, ChatTrackingContext sessionData) {
        // The session data is ignored; impressions depend only on the message itself.
        return buildTrackingData(chatMessage);
    }

    @Override
    @NotNull
    public MessageConfig getMessageConfig() {
        MessageConfig.Builder builder = new MessageConfig.Builder();
        // Call records have no preview but allow copy and long press.
        builder.showPreview = false;
        builder.enableCopy = true;
        builder.enableLongPress = true;
        return builder.build();
    }

    @Override
    public Message parseJson(JsonObject json) {
        return (ChatCallRecordInfo) JsonParser.instance.fromJson(json, ChatCallRecordInfo.class);
    }

    @Override
    @NotNull
    public ChatItemView<ChatCallRecordInfo> createViewHolder(@NotNull Context context) {
        // The view holder renders incoming records; createView renders outgoing ones.
        return new CallRecordView(context, false);
    }

    @Override
    public Message parseBytes(byte[] bytes) throws IOException {
        return (ChatCallRecordInfo) WireHelper.WIRE.parseFrom(bytes, ChatCallRecordInfo.class);
    }

    @Override
    @NotNull
    public TrackingImpressionData buildTrackingData(@NotNull ChatMessage2 chatMessage) {
        Long driverId;
        ChatTrackingHelper chatTrackingHelper = ChatTrackingHelper.instance;
        Message message = chatMessage.content;
        // Non-call-record content is treated as null, giving driver_id 0 and call_biz_id 0 rather
        // than throwing.
        ChatCallRecordInfo chatCallRecordInfo = message instanceof ChatCallRecordInfo ? (ChatCallRecordInfo) message : null;
        JsonObject properties = new JsonObject();
        boolean isCallerRecord = chatTrackingHelper.isCallerRecord(chatCallRecordInfo);
        // The caller reports the receiver as driver, the receiver reports the caller
        if (isCallerRecord) {
            if (chatCallRecordInfo == null) {
                driverId = null;
            } else {
                driverId = chatCallRecordInfo.receiver_id;
            }
        } else if (chatCallRecordInfo == null) {
            driverId = null;
        } else {
            driverId = chatCallRecordInfo.caller_id;
        }
        // A missing party id is sent as 0.
        properties.addProperty("driver_id", driverId != null ? driverId.longValue() : 0L);
        properties.addProperty("is_caller", isCallerRecord);
        properties.addProperty("conversation_id", chatMessage.conversationId);
        Integer callBizId = 0;
        Integer recordBizId;
        if (!(chatCallRecordInfo == null || (recordBizId = chatCallRecordInfo.call_biz_id) == null)) {
            callBizId = recordBizId;
        }
        properties.addProperty("call_biz_id", callBizId.intValue());
        properties.addProperty("message_id", chatMessage.messageId);
        return new TrackingImpressionData(properties, "message_call", "message_call");
    }

    @Override
    public int getType() {
        // Message type code this handler is registered for; it must match the type the chat SDK
        // dispatches.
        return 1024;
    }

    @Override
    public String getPreviewText(Message message, boolean isSelf, int option) {
        return getSummary(message, isSelf);
    }

    @Override
    public void bindMessages(Context context, List list, ImageLoadPolicy imageLoadPolicy) {
    }

    @Override
    @NotNull
    public ChatItemView<ChatCallRecordInfo> createView(@NotNull Context context) {
        return new CallRecordView(context, true);
    }
}
