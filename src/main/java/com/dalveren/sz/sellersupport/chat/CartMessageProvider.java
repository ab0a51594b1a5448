package com.dalveren.sz.sellersupport.chat;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.protocol.shop.chat.genericmsg.ChatCartItemInfo;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgShoppingCart;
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
import com.dalveren.sz.sellersupport.chat.data.entity.ProductItemEntity;
import com.dalveren.sz.sellersupport.chat.network.ImageUrlHelper;
import com.dalveren.sz.sellersupport.chat.network.task.PostItemsGetTask;
import com.dalveren.sz.sellersupport.chat.util.FileImageTarget;
import com.dalveren.sz.sellersupport.chat.util.ImageLoaderHolder;
import com.dalveren.sz.sellersupport.chat.util.NullSafeLong;
import com.dalveren.sz.sellersupport.chat.view.base.ChatViewDimens;
import com.dalveren.sz.sellersupport.chat.view.base.ProductItemDimens;
import com.dalveren.vn.dfpluginshopee15.R;
import com.squareup.wire.Message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Handles chat messages of type 1014 whose body is a ChatMsgShoppingCart. Product details for each
 * message are cached by message id, so one network fetch per message serves later binds.
 */
public class CartMessageProvider implements ChatMessageHandler, ChatMessageFilter {
    @Override
    @NonNull
    public int getType() {
        return 1014;
    }

    @Override
    public void bindMessages(@NonNull Context context, @NonNull List list, @NonNull ImageLoadPolicy policy) {
        // Entries whose body is not a ChatMsgShoppingCart are skipped, so a mixed list is
        // tolerated.
        for (ChatMessage2 m : (List<ChatMessage2>) list) {
            if (m.content instanceof ChatMsgShoppingCart) {
                ChatMsgShoppingCart cartMsg = (ChatMsgShoppingCart) m.content;
                long chatMsgId = m.messageId;
                // On a cache hit only the images are preloaded and no request is sent. On a miss
                // the items are fetched and cached first.
                List<ProductItemEntity> productItemEntities = SZChatMsgCache.shoppingCartEntityCache().get(chatMsgId);
                if (productItemEntities != null) {
                    // NONE preloads nothing. DISK_ONLY downloads to a file without decoding. Any
                    // other policy decodes at the display size.
                    if (policy != ImageLoadPolicy.NONE) {
                        boolean cacheOnly = (policy == ImageLoadPolicy.DISK_ONLY);
                        preloadProductImages(context, cartMsg, productItemEntities, cacheOnly);
                    }
                } else {
                    List<ChatCartItemInfo> chat_cart_item_list = cartMsg.chat_cart_item_list;
                    // A cart with no item list has nothing to fetch, and nothing is cached for it,
                    // so it is looked at again on the next bind.
                    if (chat_cart_item_list == null) {
                        continue;
                    }
                    boolean isGroup = m.isGroup;
                    List<PostItemsGetTask.Item> items = new ArrayList<>();
                    // Only the first four cart items are fetched
                    int maxItemLen = Math.min(chat_cart_item_list.size(), 4);
                    for (int i = 0; i < maxItemLen; i++) {
                        ChatCartItemInfo item = chat_cart_item_list.get(i);
                        // Null entries are skipped but still count toward the four-item limit.
                        if (item == null) {
                            continue;
                        }
                        // A missing item or model id is sent as 0 rather than failing the whole
                        // message.
                        long itemId = NullSafeLong.longOrZero(item.item_id);
                        long modelId = NullSafeLong.longOrZero(item.model_id);
                        PostItemsGetTask.Item getTaskItem = new PostItemsGetTask.Item(itemId, modelId);
                        items.add(getTaskItem);
                    }
                    // If all of the first four entries are null, no request is sent.
                    if (items.isEmpty()) {
                        continue;
                    }
                    new PostItemsGetTask().execute(new PostItemsGetTask.Params(isGroup, chatMsgId, items), new com.dalveren.sz.sellersupport.chat.network.executor.NetworkCallback<List<ProductItemEntity>>() {
                        @Override
                        public void onSuccess(long p, List<ProductItemEntity> list) {
                            // The result is cached under the message id even if the list is empty.
                            // An empty list makes later binds skip the fetch, and the preload then
                            // returns at once.
                            SZChatMsgCache.shoppingCartEntityCache().put(chatMsgId, list);
                            if (policy != ImageLoadPolicy.NONE) {
                                boolean cacheOnly = (policy == ImageLoadPolicy.DISK_ONLY);
                                preloadProductImages(context, cartMsg, list, cacheOnly);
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
     * Preloads each product image at the size the cart view will request, so the view's load can
     * hit the same cache entry.
     */
    public final void preloadProductImages(Context context, ChatMsgShoppingCart cartMsg, List<ProductItemEntity> productItemEntities, boolean cacheOnly) {
        if (productItemEntities == null || productItemEntities.isEmpty()) {
            return;
        }
        int maxItemSize;
        // A single product is shown with the big picture size. With two or more, the abtest value
        // 1 picks the chat-view size, and any other value or null picks the product-item size.
        if (productItemEntities.size() == 1) {
            maxItemSize = ResourceHelper.getDimensionPixelSize(R.dimen.sz_generic_message_product_item_pic_big_size);
        } else {
            if (cartMsg.abtest != null && cartMsg.abtest == 1) {
                maxItemSize = ChatViewDimens.itemPicSize;
            } else {
                maxItemSize = ProductItemDimens.itemPicSize;
            }
        }
        for (ProductItemEntity entity : productItemEntities) {
            // Entities with status 0 and entries with no resolvable image URL are not preloaded.
            if (entity == null || entity.getStatus() == 0) {
                continue;
            }
            String imageUrl = ImageUrlHelper.getImageUrl(entity.getImage());
            if (TextUtils.isEmpty(imageUrl)) {
                continue;
            }
            if (cacheOnly) {
                ImageLoaderHolder.INSTANCE.getImageLoader()
                        .with(context)
                        .download(imageUrl)
                        .into(new FileImageTarget());
            } else {
                ImageLoaderHolder.INSTANCE.getImageLoader()
                        .with(context)
                        .load(imageUrl)
                        .override(maxItemSize, maxItemSize)
                        .centerCrop().preload();
            }
        }
    }

    public String previewText(@NonNull Message message, boolean fromSelf) {
        return ResourceHelper.getString(R.string.chat_cartReminder_preview);
    }

    @Override
    public String getPreviewText(Message message, boolean fromSelf, int messageFlag) {
        return previewText(message, fromSelf);
    }

    @Override
    public ChatItemView<ChatMsgShoppingCart> createView(@NonNull Context context) {
        // The SDK is initialised with the application context before the view is built, so a
        // short-lived Context is not held.
        SZSellerSupportSdk.init(context.getApplicationContext());
        return new com.dalveren.sz.sellersupport.chat.view.cart.ChatCartView(context, true);
    }

    @Override
    public ChatItemView<ChatMsgShoppingCart> createViewHolder(@NonNull Context context) {
        SZSellerSupportSdk.init(context.getApplicationContext());
        return new com.dalveren.sz.sellersupport.chat.view.cart.ChatCartView(context, false);
    }

    @Override
    public Message parseBytes(byte[] data) throws IOException {
        return WireHelper.WIRE.parseFrom(data, 0, data.length, ChatMsgShoppingCart.class);
    }

    @Override
    public Message parseJson(JsonObject jsonObject) throws com.google.gson.JsonParseException {
        // chat_cart_item_list is required. If it is missing or not an array, this throws before
        // the other fields are read.
        JsonElement chat_cart_item_list = jsonObject.get("chat_cart_item_list");
        JsonArray chat_cart_m = chat_cart_item_list.getAsJsonArray();
        List<ChatCartItemInfo> list_chat_cart_item_list = new ArrayList<>();
        for (int i = 0; i < chat_cart_m.size(); i++) {
            JsonElement item = chat_cart_m.get(i);
            ChatCartItemInfo itemInfo = JsonHelper.INSTANCE.fromJson(item.toString(), ChatCartItemInfo.class);
            list_chat_cart_item_list.add(itemInfo);
        }
        JsonElement shop_id_p = jsonObject.get("shop_id");
        JsonElement user_id_p = jsonObject.get("user_id");
        JsonElement count_p = jsonObject.get("count");
        // Missing shop_id, user_id or count default to 0.
        long shopId = (shop_id_p == null ? 0L : shop_id_p.getAsLong());
        long userId = (user_id_p == null ? 0L : user_id_p.getAsLong());
        long count = (count_p == null ? 0L : count_p.getAsLong());
        return new ChatMsgShoppingCart.Builder()
                .shop_id(shopId)
                .user_id(userId)
                .count(count)
                .chat_cart_item_list(list_chat_cart_item_list)
                .build();
    }

    @Override
    public ChatFilterResult getFilterResult(@NotNull Message message) {
        return new ChatFilterResult(ResourceHelper.formatString(R.string.sz_chat_reply_preView_text, ResourceHelper.getString(R.string.chat_cartReminder_reply_description)), null);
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
