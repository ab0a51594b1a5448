package com.dalveren.sz.sellersupport.chat;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgUnratedOrderReminder;
import com.dalveren.sdk.modules.chat.ChatItemView;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sdk.modules.chat.ChatMessageConfig;
import com.dalveren.sdk.modules.chat.ChatMessageFilter;
import com.dalveren.sdk.modules.chat.ChatMessageHandler;
import com.dalveren.sdk.modules.chat.ChatFilterResult;
import com.dalveren.sdk.modules.chat.ImageLoadPolicy;
import com.dalveren.sdk.util.JsonHelper;
import com.dalveren.sdk.util.WireHelper;
import com.dalveren.sz.sellersupport.SZSellerSupportSdk;
import com.dalveren.sz.sellersupport.chat.data.cache.SZChatMsgCache;
import com.dalveren.sz.sellersupport.chat.data.entity.OrderInfoEntity;
import com.dalveren.sz.sellersupport.chat.network.ImageUrlHelper;
import com.dalveren.sz.sellersupport.chat.network.task.GetOrderInfoTask;
import com.dalveren.sz.sellersupport.chat.util.FileImageTarget;
import com.dalveren.sz.sellersupport.chat.util.ImageLoaderHolder;
import com.dalveren.vn.dfpluginshopee15.R;
import com.squareup.wire.Message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Handles chat messages of type 1015 (ChatMsgUnratedOrderReminder). Order info is cached per
 * message id and fetched only on a miss.
 */
public class OrderReminderMessageProvider implements ChatMessageHandler, ChatMessageFilter {
    @Override
    @NonNull
    public int getType() {
        return 1015;
    }

    @Override
    public void bindMessages(@NonNull Context context, @NonNull List list, @NonNull ImageLoadPolicy policy) {
        for (ChatMessage2 m : (List<ChatMessage2>) list) {
            if (m.content instanceof ChatMsgUnratedOrderReminder) {
                ChatMsgUnratedOrderReminder msgBodyInfo = (ChatMsgUnratedOrderReminder) m.content;
                Long shop_id = msgBodyInfo.shop_id;
                // A null id becomes 0, and the check below skips any message whose shop or order
                // id is not positive. Such a message is never fetched or cached.
                long shopId = (shop_id == null ? 0 : shop_id);
                Long order_id = msgBodyInfo.order_id;
                long orderId = (order_id == null ? 0 : order_id);
                if (shopId <= 0 || orderId <= 0) {
                    continue;
                }
                long chatMsgId = m.messageId;
                // On a cache hit only the image is preloaded.
                OrderInfoEntity orderInfoEntity = SZChatMsgCache.orderReminderEntityCache().get(chatMsgId);
                if (orderInfoEntity != null) {
                    if (policy != ImageLoadPolicy.NONE) {
                        boolean cacheOnly = (policy == ImageLoadPolicy.DISK_ONLY);
                        preloadOrderImage(context, orderInfoEntity, cacheOnly);
                    }
                } else {
                    new GetOrderInfoTask().execute(new GetOrderInfoTask.Params(shopId, orderId, m.isGroup, chatMsgId), new com.dalveren.sz.sellersupport.chat.network.executor.NetworkCallback<OrderInfoEntity>() {
                        @Override
                        public void onSuccess(long p, OrderInfoEntity entity) {
                            // The entity is cached exactly as returned. A failure caches nothing,
                            // so the next bind retries.
                            SZChatMsgCache.orderReminderEntityCache().put(chatMsgId, entity);
                            if (policy != ImageLoadPolicy.NONE) {
                                boolean cacheOnly = (policy == ImageLoadPolicy.DISK_ONLY);
                                preloadOrderImage(context, entity, cacheOnly);
                            }
                        }

                        @Override
                        public void onFailure(int errCode, long reqId, String reason) {

                        }
                    });
                }
            }
        }
    }

    /**
     * Preloads the order picture at the common item picture size. An entity with no image URL is
     * skipped.
     */
    public final void preloadOrderImage(Context context, OrderInfoEntity entity, boolean cacheOnly) {
        // entity is dereferenced here. Both callers only pass a cache hit or the fetched result.
        String img = ImageUrlHelper.getImageUrl(entity.getImage());
        if (TextUtils.isEmpty(img)) {
            return;
        }

        // The same size is used for width and height, and centerCrop matches the square slot in
        // the view.
        int itemSize = ResourceHelper.getDimensionPixelSize(R.dimen.sz_generic_message_common_item_picture_size);
        if (cacheOnly) {
            ImageLoaderHolder.INSTANCE.getImageLoader()
                    .with(context)
                    .download(img)
                    .into(new FileImageTarget());
        } else {
            ImageLoaderHolder.INSTANCE.getImageLoader()
                    .with(context)
                    .load(img)
                    .override(itemSize, itemSize)
                    .centerCrop()
                    .preload();
        }
    }

    public String previewText(@NonNull Message message, boolean fromSelf) {
        return ResourceHelper.getString(R.string.chat_orderReview_preview);
    }

    @Override
    public String getPreviewText(Message message, boolean fromSelf, int messageFlag) {
        return previewText(message, fromSelf);
    }

    @Override
    public ChatItemView<ChatMsgUnratedOrderReminder> createView(@NonNull Context context) {
        SZSellerSupportSdk.init(context.getApplicationContext());
        return new com.dalveren.sz.sellersupport.chat.view.reminder.ChatOrderReminderView(context, true);
    }

    @Override
    public ChatItemView<ChatMsgUnratedOrderReminder> createViewHolder(@NonNull Context context) {
        SZSellerSupportSdk.init(context.getApplicationContext());
        return new com.dalveren.sz.sellersupport.chat.view.reminder.ChatOrderReminderView(context, false);
    }

    @Override
    public Message parseBytes(byte[] data) throws IOException {
        return WireHelper.WIRE.parseFrom(data, 0, data.length, ChatMsgUnratedOrderReminder.class);
    }

    @Override
    public Message parseJson(JsonObject jsonObject) throws com.google.gson.JsonParseException {
        return parseOrderReminder(jsonObject);
    }

    /**
     * item_list is required. If it is missing, this throws before the try block is reached.
     */
    public static ChatMsgUnratedOrderReminder parseOrderReminder(JsonObject jsonObject) {
        JsonElement shop_id = jsonObject.get("shop_id");
        JsonElement user_id = jsonObject.get("user_id");
        JsonElement order_id = jsonObject.get("order_id");
        JsonArray item_list = jsonObject.get("item_list").getAsJsonArray();
        ArrayList<Long> itemList = new ArrayList<>();
        // A malformed element stops the loop. Ids parsed before it are kept, the error is logged,
        // and the message is still built.
        try {
            for (int i = 0; i < item_list.size(); i++) {
                JsonElement p_i = item_list.get(i);
                // JSON null entries are skipped rather than added as null ids.
                if (p_i != null && !p_i.isJsonNull()) {
                    itemList.add(JsonHelper.INSTANCE.fromJson(p_i.toString(), Long.class));
                }
            }
        } catch (JsonSyntaxException e) {
            AppLogger.logException(e);
        }

        // Missing ids default to 0, which bindMessages treats as "do not fetch".
        long shopId = (shop_id == null ? 0L : shop_id.getAsLong());
        long userId = (user_id == null ? 0L : user_id.getAsLong());
        long orderId = (order_id == null ? 0L : order_id.getAsLong());
        return new ChatMsgUnratedOrderReminder.Builder()
                .shop_id(shopId)
                .user_id(userId)
                .order_id(orderId)
                .item_list(itemList)
                .build();
    }

    @Override
    public ChatFilterResult getFilterResult(@NotNull Message message) {
        return new ChatFilterResult(ResourceHelper.formatString(R.string.sz_chat_reply_preView_text, ResourceHelper.getString(R.string.chat_orderReview_reminder)), null);
    }

    @Override
    public boolean shouldFilter(@NotNull Message message) {
        return true;
    }

    @Override
    public ChatMessageConfig getMessageConfig() {
        ChatMessageConfig.Builder builder = new ChatMessageConfig.Builder();
        builder.needFilterInGroup = false;
        builder.consumeClick = true;
        builder.showStatus = false;
        return builder.build();
    }
}
