package com.dalveren.plugins.chat.returnrefund.chatbot.cardprovider;

import android.content.Context;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.google.gson.JsonObject;
import com.dalveren.core.context.CoreContext;
import com.dalveren.core.imageloader.ImageLoaderManager;
import com.dalveren.plugins.chat.returnrefund.chatbot.data.ChatbotDataSource;
import com.dalveren.plugins.chat.returnrefund.chatbot.tracking.ChatBotRRTracker;
import com.dalveren.plugins.chat.returnrefund.ui.RRCardView;
import com.dalveren.plugins.chat.recommendproductlist.ThumbnailPreloadTarget;
import com.dalveren.protocol.shop.ChatbotMetaInfo;
import com.dalveren.protocol.shop.OrderDetail;
import com.dalveren.sdk.modules.chat.ChatFilterResult;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sdk.modules.chat.ChatMessageConfig;
import com.dalveren.sdk.modules.chat.ChatMessageDataProvider;
import com.dalveren.sdk.modules.chat.ChatMessageHandler;
import com.dalveren.sdk.modules.chat.ChatMessageTextProvider;
import com.dalveren.sdk.modules.chat.ChatModule;
import com.dalveren.sdk.modules.chat.ChatTextContext;
import com.dalveren.sdk.modules.chat.ChatTrackingContext;
import com.dalveren.sdk.modules.chat.ChatTrackingProvider;
import com.dalveren.sdk.modules.chat.ChatMessageFilter;
import com.dalveren.sdk.modules.chat.ImageLoadPolicy;
import com.dalveren.sdk.modules.chat.TrackingImpressionData;
import com.dalveren.sdk.util.JsonParser;
import com.dalveren.sdk.util.WireHelper;
import com.squareup.wire.Message;

import java.io.IOException;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Shared base for chatbot return/refund cards: one class acts as handler, parser, text, filter and
 * tracking provider, with card specifics coming from the ChatbotDataSource methods.
 */
public abstract class ChatbotCardProvider<T extends Message>
        implements ChatMessageHandler<T>,
        ChatMessageDataProvider<T>,
        ChatMessageTextProvider<T>,
        ChatMessageFilter<T>,
        ChatTrackingProvider,
        ChatbotDataSource<T>

{

    @NotNull
    public final CoreContext shopeeContext;

    public ChatbotCardProvider(@NotNull CoreContext shopeeContext) {
        this.shopeeContext = shopeeContext;
    }

    @Override
    public final void bindMessages(@NotNull Context context, @NotNull List<ChatMessage2> chatMessages, @NotNull ImageLoadPolicy imageLoadPolicy) {
        // Only the cover image, the first entry of item_image, is preloaded; messages without an
        // order detail or with an empty first image are skipped.
        switch (imageLoadPolicy) {
            case DISK_ONLY:
                for (ChatMessage2 chatMessage : chatMessages) {
                    OrderDetail detail = getOrderDetail(chatMessage);
                    if (detail != null) {
                        // A null or empty item_image list yields no cover image.
                        String coverImage = detail.item_image != null && !detail.item_image.isEmpty() ? detail.item_image.get(0) : null;
                        if (coverImage != null && coverImage.length() != 0) {
                            String coverImageUrl = ChatModule.getInstance().imageUrlProvider.getImageUrl(coverImage);
                            ImageLoaderManager.with(shopeeContext)
                                    .with(context)
                                    .download(coverImageUrl)
                                    .into(new ThumbnailPreloadTarget());
                        }
                    }
                }
                break;
            // The memory preload is sized to RRCardView.imageSize so the cached bitmap matches
            // the size the card draws.
            case DISK_AND_MEMORY:
                for (ChatMessage2 chatMessage : chatMessages) {
                    OrderDetail detail = getOrderDetail(chatMessage);
                    if (detail != null) {
                        String coverImage = detail.item_image != null && !detail.item_image.isEmpty() ? detail.item_image.get(0) : null;
                        if (coverImage != null && coverImage.length() != 0) {
                            String coverImageUrl = ChatModule.getInstance().imageUrlProvider.getImageUrl(coverImage);
                            ImageLoaderManager.with(shopeeContext).with(context)
                                    .asBitmap()
                                    .load(coverImageUrl)
                                    .override(RRCardView.Companion.getImageSize(), RRCardView.Companion.getImageSize())
                                    .preload();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public TrackingImpressionData buildImpressionData(@NotNull ChatMessage2 chatMessage2, ChatTrackingContext chatTrackingContext, @NotNull Context context) {
        // Routes the SDK impression call to the two-argument builder, which sends the "bot_rr"
        // data.
        return this.buildTrackingData(chatMessage2, chatTrackingContext);
    }

    @Override
    @Deprecated
    public TrackingImpressionData buildTrackingData(@NotNull ChatMessage2 chatMessage) {
        // The single-argument variant yields no impression data.
        return null;
    }

    @Override
    @NotNull
    public final String getText(@NotNull T t, boolean b, @NotNull ChatTextContext textContext) {
        return toDisplayText(t);

    }

    @Override
    @NotNull
    public final ChatFilterResult getFilterResult(@NotNull T t) {
        // The filter text is the same display text; the second field is always empty.
        return new ChatFilterResult(toDisplayText(t),"");
    }

    @Override
    @NotNull
    public final ChatMessageConfig getMessageConfig() {
        ChatMessageConfig.Builder builder = new ChatMessageConfig.Builder();
        // Cards draw full width without a bubble but keep the timestamp.
        builder.showBubble = false;
        builder.fullWidth = true;
        builder.showTimestamp = true;
        return builder.build();
    }

    @Override
    public final boolean shouldFilter(@NotNull T t) {
        // Every message of this card type is filtered.
        return true;
    }

    @Override
    public final @NotNull T parseBytes(byte[] bytes) throws IOException {
        // Both parsers rely on getDataClass naming the concrete Wire message for this card.
        return WireHelper.WIRE.parseFrom(bytes, getDataClass());
    }

    @Override
    public final @NotNull T parseJson(JsonObject s) {
        return JsonParser.INSTANCE.fromJson(s, getDataClass());
    }

    @Override
    public @NotNull String getPreviewText(@NotNull T t) {
        return toDisplayText(t);
    }

    public final @NotNull String getMessageText(@NotNull T t, boolean b) {
        return toDisplayText(t);
    }

    @Override
    public String getPreviewText(T message, boolean b, int type) {
        // Unchecked cast: a message of another type fails only once toDisplayText uses it.
        return getMessageText(message, b);
    }

    public final TrackingImpressionData buildTrackingData(@NotNull ChatMessage2 chatMessage2, ChatTrackingContext chatTrackingContext) {
        ChatbotMetaInfo metaInfo = getMetaInfo(chatMessage2);
        Long orderId = getOrderId(chatMessage2);
        String trackingType = getTrackingType();
        TrackingImpressionData data;
        try {
            // Meta info and order id may be null; building the params sits inside the try so that
            // any failure returns null instead of crashing impression tracking.
            JsonObject params = ChatBotRRTracker.INSTANCE.buildTrackingData(chatMessage2, chatTrackingContext, metaInfo, orderId);
            data = new TrackingImpressionData(params, "bot_rr", trackingType);
        } catch (Throwable t) {
            AppLogger.logError(t);
            ChatModule.getInstance().errorReporter.report(t);
            data = null;
        }
        return data;
    }

    /**
     * Type sent along with the "bot_rr" impression tracking data of this card.
     */
    @NotNull
    public abstract String getTrackingType();
}
