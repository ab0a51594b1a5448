/*
 * Looks the voucher up in voucherEntityCache under the key VoucherKeyUtil builds from promotion id
 * and code, so cards for the same voucher share one entry. Until an entry with a title exists, the
 * title is the fixed preview string.
 */
package com.dalveren.sz.sellersupport.chat.view.voucher;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgVoucher;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sz.sellersupport.chat.data.cache.SZChatMsgCache;
import com.dalveren.sz.sellersupport.chat.data.entity.GetVoucherResponseEntity;
import com.dalveren.sz.sellersupport.chat.util.VoucherKeyUtil;
import com.dalveren.sz.sellersupport.chat.view.base.BaseMessageView;
import com.dalveren.vn.dfpluginshopee15.R;

/** A voucher card: the voucher's title once it is fetched (else the card's name) and its code. */
public class ChatVoucherView extends BaseMessageView<ChatMsgVoucher> {
    public final TextView titleView;
    public final TextView codeView;

    public ChatVoucherView(Context context, boolean isLocalMsg) {
        super(context, isLocalMsg);
        titleView = new TextView(context);
        titleView.setId(R.id.sz_chat_voucher_title);
        codeView = new TextView(context);
        codeView.setId(R.id.sz_chat_voucher_code);
        addView(titleView);
        addView(codeView);
    }

    @Override
    public void renderMessage(@NonNull ChatMessage2 message, ChatMsgVoucher content, Object cacheData) {
        // A null content returns at once, leaving the views as they were.
        if (content == null) {
            return;
        }
        // Example: promotion 42 and code ABC read the entry "42_ABC".
        GetVoucherResponseEntity entity = SZChatMsgCache.voucherEntityCache()
                .get(VoucherKeyUtil.buildKey(content.promotion_id, content.voucher_code));
        titleView.setText(entity != null && entity.getTitle() != null
                ? entity.getTitle() : getContext().getString(R.string.chat_voucher_preview));
        // Comes straight from the message, so the code shows before any voucher is fetched.
        codeView.setText(content.voucher_code);
    }
}
