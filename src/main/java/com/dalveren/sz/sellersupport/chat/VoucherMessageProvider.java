package com.dalveren.sz.sellersupport.chat;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.google.gson.JsonObject;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgVoucher;
import com.dalveren.sdk.modules.chat.ChatItemView;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sdk.modules.chat.ChatMessageConfig;
import com.dalveren.sdk.modules.chat.ChatMessageFilter;
import com.dalveren.sdk.modules.chat.ChatMessageHandler;
import com.dalveren.sdk.modules.chat.ChatFilterResult;
import com.dalveren.sdk.modules.chat.ImageLoadPolicy;
import com.dalveren.sdk.util.WireHelper;
import com.dalveren.sz.sellersupport.SZSellerSupportSdk;
import com.dalveren.sz.sellersupport.chat.data.cache.SZChatMsgCache;
import com.dalveren.sz.sellersupport.chat.data.entity.GetVoucherResponseEntity;
import com.dalveren.sz.sellersupport.chat.network.model.End2EndResponse;
import com.dalveren.sz.sellersupport.chat.network.model.GetVoucherRequest;
import com.dalveren.sz.sellersupport.chat.network.service.ChatApiService;
import com.dalveren.sz.sellersupport.chat.util.AppInfoUtil;
import com.dalveren.sz.sellersupport.chat.util.VoucherKeyUtil;
import com.dalveren.sz.sellersupport.chat.view.voucher.ChatVoucherView;
import com.dalveren.vn.dfpluginshopee15.R;
import com.squareup.wire.Message;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Handles chat messages of type 1013 (ChatMsgVoucher). Vouchers are cached by a key built from
 * promotion id and voucher code, not by message id, so messages that share a voucher share one
 * entry.
 */
public class VoucherMessageProvider implements ChatMessageHandler, ChatMessageFilter {

    @Override
    @NonNull
    public int getType() {
        return 1013;
    }

    @Override
    public ChatItemView<ChatMsgVoucher> createView(@NonNull Context context) {
        // Unlike createViewHolder, this does not call ensureInit.
        return new ChatVoucherView(context, true);
    }

    @Override
    public ChatItemView<ChatMsgVoucher> createViewHolder(@NonNull Context context) {
        SZSellerSupportSdk.ensureInit(context);
        return new ChatVoucherView(context, false);
    }

    @Override
    public Message parseBytes(byte[] data) throws IOException {
        return WireHelper.WIRE.parseFrom(data, 0, data.length, ChatMsgVoucher.class);
    }

    @Override
    public Message parseJson(JsonObject jsonObject) throws com.google.gson.JsonParseException {
        return new ChatMsgVoucher.Builder()
                .shop_id(jsonObject.get("shop_id").getAsLong())
                .promotion_id(jsonObject.get("promotion_id").getAsLong())
                .voucher_code(jsonObject.get("voucher_code").getAsString())
                .build();
    }

    public String previewText(@NonNull Message message, boolean fromSelf) {
        return fromSelf ? ResourceHelper.getString(R.string.sp_chat_sent_voucher) : ResourceHelper.getString(R.string.chat_voucher_preview);
    }

    @Override
    public String getPreviewText(Message message, boolean fromSelf, int messageFlag) {
        return previewText(message, fromSelf);
    }

    @Override
    public void bindMessages(@NonNull Context context, @NonNull List list, @NonNull ImageLoadPolicy policy) {
        // Keys already requested in this batch, so each voucher is fetched once
        HashSet<String> voucherIds = new HashSet<>();

        for (ChatMessage2 m : (List<ChatMessage2>) list) {
            if (!(m.content instanceof ChatMsgVoucher)) {
                continue;
            }
            ChatMsgVoucher msg = (ChatMsgVoucher) m.content;
            String key = VoucherKeyUtil.buildKey(msg.promotion_id, msg.voucher_code);
            GetVoucherResponseEntity getVoucherResponseEntity = SZChatMsgCache.voucherEntityCache().get(key);
            if (getVoucherResponseEntity != null) {
                continue;
            }

            if (voucherIds.contains(key)) {
                continue;
            }

            // The key is marked before the request. A failed fetch is therefore not retried for
            // later messages in the same batch.
            voucherIds.add(key);

            try {
                // A null shop_id or promotion_id throws here. The catch below logs it and the loop
                // moves on to the next message.
                String shopId = msg.shop_id.toString();
                String promotionId = msg.promotion_id.toString();
                String voucherCode = msg.voucher_code;
                Long userId = null;
                // The user id is sent only for one-to-one chats. Group requests send null.
                if (!m.isGroup) {
                    userId = AppInfoUtil.getUserId();
                }
                GetVoucherRequest bodyRequest = new GetVoucherRequest(shopId, voucherCode, promotionId, m.isGroup, userId);
                // Synchronous request
                End2EndResponse<GetVoucherResponseEntity> end2end = ChatApiService.get().getVoucher(bodyRequest).execute().body();
                // Unsuccessful or empty responses are not cached, so a later batch asks for the
                // voucher again.
                if (end2end == null || !end2end.isSuccess() || end2end.getData() == null) {
                    continue;
                }
                SZChatMsgCache.voucherEntityCache().put(key, end2end.getData());
            } catch (Exception e) {
                AppLogger.logError("ChatIDVoucherMessageProvider", "fetchExtraData",
                        e);
            }
        }
    }

    @Override
    public ChatFilterResult getFilterResult(@NotNull Message message) {
        return new ChatFilterResult(ResourceHelper.formatString(R.string.sz_chat_reply_preView_text, ResourceHelper.getString(R.string.chat_voucher_reply_description)), null);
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
