package com.dalveren.sz.sellersupport.chat.feature.bundledeal;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dalveren.core.imageloader.RequestBuilder;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDeal;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDealItem;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDealRule;
import com.dalveren.sdk.modules.chat.ChatItemView;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sdk.modules.chat.ChatMessageFilter;
import com.dalveren.sdk.modules.chat.ChatMessageHandler;
import com.dalveren.sdk.modules.chat.ChatFilterResult;
import com.dalveren.sdk.modules.chat.ImageLoadPolicy;
import com.dalveren.sdk.modules.chat.MessageConfig;
import com.dalveren.sdk.util.JsonParser;
import com.dalveren.sdk.util.WireHelper;
import com.dalveren.sz.sellersupport.chat.network.ImageUrlHelper;
import com.dalveren.sz.sellersupport.chat.util.FileImageTarget;
import com.dalveren.sz.sellersupport.chat.util.ImageLoaderHolder;
import com.dalveren.sz.sellersupport.chat.view.base.ChatViewDimens;
import com.dalveren.vn.dfpluginshopee15.R;
import com.squareup.wire.Message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Handles chat messages of type 1016, decoding them into a ChatMsgBundleDeal from wire bytes or
 * from JSON, and also acts as the filter that builds the reply preview for them.
 */
public class BundleDealMessageHandler implements ChatMessageHandler<Message>, ChatMessageFilter {

    @Override
    public int getType() {
        return 1016;
    }

    @Override
    public Message parseBytes(byte[] data) throws IOException {
        return WireHelper.WIRE.parseFrom(data, 0, data.length, ChatMsgBundleDeal.class);
    }

    @Override
    public Message parseJson(JsonObject genericMessageJson)
            throws JsonParseException {
        JsonElement jsonElementShopId = genericMessageJson.get("shop_id");
        JsonElement jsonElementBundleDealId = genericMessageJson.get("bundle_deal_id");
        JsonElement jsonElementStartTime = genericMessageJson.get("start_time");
        JsonElement jsonElementEndTime = genericMessageJson.get("end_time");
        JsonElement jsonElementName = genericMessageJson.get("name");
        JsonElement jsonElementType = genericMessageJson.get("type");
        JsonElement jsonElementCount = genericMessageJson.get("count");

        // A missing key falls back to zero or an empty name, but a key that is present with a
        // non-numeric value still throws from getAsLong or getAsInt.
        long shopId = (jsonElementShopId == null) ? 0L : jsonElementShopId.getAsLong();
        long bundleDealId = (jsonElementBundleDealId == null) ? 0L : jsonElementBundleDealId.getAsLong();
        int startTime = (jsonElementStartTime == null) ? 0 : jsonElementStartTime.getAsInt();
        int endTime = (jsonElementEndTime == null) ? 0 : jsonElementEndTime.getAsInt();
        String name = (jsonElementName == null) ? "" : jsonElementName.getAsString();
        int type = (jsonElementType == null) ? 0 : jsonElementType.getAsInt();
        int count = (jsonElementCount == null) ? 0 : jsonElementCount.getAsInt();

        JsonElement bundleDealRuleElement = genericMessageJson.get("bundle_deal_rule");
        ChatMsgBundleDealRule bundleDealRule;
        // Without this default, the built message would carry a null rule, and views would have to
        // null-check it.
        if (bundleDealRuleElement == null) {
            // no rule in the JSON: fall back to an all-zero rule
            bundleDealRule = new ChatMsgBundleDealRule.Builder()
                    .rule_type(0)
                    .min_amount(0)
                    .fix_price(0L)
                    .discount_percentage(0L)
                    .discount_value(0L)
                    .build();
        } else {
            bundleDealRule = JsonParser.INSTANCE.fromJson(bundleDealRuleElement.toString(), ChatMsgBundleDealRule.class);
        }

        // Unlike the other fields, bundle_deal_item_list is required here: if the key is absent,
        // the result is null and getAsJsonArray throws a NullPointerException.
        JsonArray bundleDealItemListArray = genericMessageJson.get("bundle_deal_item_list").getAsJsonArray();
        List<ChatMsgBundleDealItem> bundleDealItemList = new ArrayList<>();
        for (int i = 0; i < bundleDealItemListArray.size(); i++) {
            JsonElement itemElement = bundleDealItemListArray.get(i);
            // A JSON null entry comes back as a JsonNull object rather than Java null, so this
            // check does not skip it; the parser then receives it.
            if (itemElement != null) {
                ChatMsgBundleDealItem item = JsonParser.INSTANCE.fromJson(itemElement.toString(), ChatMsgBundleDealItem.class);
                bundleDealItemList.add(item);
            }
        }

        return new ChatMsgBundleDeal.Builder()
                .shop_id(shopId)
                .bundle_deal_id(bundleDealId)
                .start_time(startTime)
                .end_time(endTime)
                .name(name)
                .type(type)
                .count(count)
                .bundle_deal_rule(bundleDealRule)
                .bundle_deal_item_list(bundleDealItemList)
                .build();
    }

    @Override
    public ChatItemView<Message> createView(@NonNull Context context) {
        // The flag picks the layout: true gives the outgoing layout, false gives the incoming one.
        return new BundleDealMessageView(context, true);
    }

    @Override
    public ChatItemView<Message> createViewHolder(@NonNull Context context) {
        return new BundleDealMessageView(context, false);
    }

    @Override
    public boolean shouldFilter(@NotNull Message message) {
        // Every bundle deal message is accepted by the filter. The cast fails early if some other
        // message type is passed in.
        ChatMsgBundleDeal bundleDeal = (ChatMsgBundleDeal) message;
        return true;
    }

    @Override
    public ChatFilterResult getFilterResult(@NotNull Message message) {
        ChatMsgBundleDeal bundleDeal = (ChatMsgBundleDeal) message;
        ChatMsgBundleDealItem firstBundleDealItem = null;
        if (bundleDeal.bundle_deal_item_list != null && bundleDeal.bundle_deal_item_list.size() > 0) {
            firstBundleDealItem = bundleDeal.bundle_deal_item_list.get(0);
        }
        // The placeholder comes from the first item's image, or from a null code when there are no
        // items or that item has no image.
        String imageCode = firstBundleDealItem == null
                || firstBundleDealItem.image == null
                ? null
                : firstBundleDealItem.image;

        String previewText = ResourceHelper.getString(R.string.chat_bundleDeal_reply_description);
        String replyMessage =
                ResourceHelper.getFormattedString(R.string.sz_chat_reply_preView_text, previewText);
        String placeHolder = ImageUrlHelper.getImageUrl(imageCode);

        return new ChatFilterResult(replyMessage, placeHolder);
    }

    @Override
    public String getPreviewText(Message genericMessage, boolean hasGatewayMsg, int count) {
        return getPreviewText(genericMessage, hasGatewayMsg);
    }

    public String getPreviewText(@NonNull Message genericMessage, boolean hasGatewayMsg) {
        return ResourceHelper.getString(R.string.chat_bundleDeal_preview);
    }

    @Override
    public void bindMessages(@NonNull Context context, @NonNull List<ChatMessage2> messages,
                             @NonNull ImageLoadPolicy imagePolicy) {
        // With the NONE policy, no image work is done for any message in the batch.
        if (imagePolicy == ImageLoadPolicy.NONE) {
            return;
        }

        for (ChatMessage2 message : messages) {
            Message messageContent = message.content;
            if (!(messageContent instanceof ChatMsgBundleDeal)) {
                continue;
            }

            ChatMsgBundleDeal bundleDeal = (ChatMsgBundleDeal) messageContent;
            List<ChatMsgBundleDealItem> items = bundleDeal.bundle_deal_item_list;
            if (items == null || items.isEmpty()) {
                continue;
            }

            // only bind image for the first four bundle deal items
            if (items.size() > 4) {
                List<ChatMsgBundleDealItem> selectedItems = SZBundleDealView.getPrioritizedItems(items);
                if (selectedItems.size() < 4) {
                    // fill up to four with the remaining items
                    List<ChatMsgBundleDealItem> otherItems = SZBundleDealView.getOtherItems(items);
                    int fillCount = Math.min(4 - selectedItems.size(), otherItems.size());
                    for (int j = 0; j < fillCount; j++) {
                        selectedItems.add(otherItems.get(j));
                    }
                }
                // With four or fewer items the list is used as is, so each of them is bound.
                items = selectedItems;
            }
            int imageSize = ChatViewDimens.imageSize;
            // The cap is applied again because the prioritized list on its own may hold more than
            // four.
            for (int i = 0, max = Math.min(items.size(), 4); i < max; i++) {
                ChatMsgBundleDealItem item = items.get(i);
                if (item == null) {
                    continue;
                }
                String imageCode = ImageUrlHelper.getImageUrl(item.image);
                if (TextUtils.isEmpty(imageCode)) {
                    continue;
                }
                // The disk-only policy downloads the file into the cache without decoding a
                // bitmap, then moves on to the next item.
                if (imagePolicy == ImageLoadPolicy.DISK_ONLY) {
                    ImageLoaderHolder.INSTANCE.getImageLoader()
                            .with(context)
                            .download(imageCode)
                            .into(new FileImageTarget());
                    continue;
                }
                ((RequestBuilder) ((RequestBuilder) ImageLoaderHolder.INSTANCE.getImageLoader()
                        .with(context)
                        .load(imageCode)
                        .override(imageSize, imageSize))
                        .centerCrop())
                        .preload();
            }
        }
    }

    @Override
    public MessageConfig getMessageConfig() {
        // Bundle deal messages cannot be quoted, but they do count toward the unread total.
        MessageConfig.Builder builder = new MessageConfig.Builder();
        builder.isQuotable = false;
        builder.incrementUnread = true;
        builder.isMessagePenetrated = false;
        return builder.build();
    }
}
