/*
 * Typed on the general Message, so it checks the content type itself. The order number comes only
 * from what OrderRateFetcher cached under the message id.
 */
package com.dalveren.sz.sellersupport.chat.view.rate;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgCRMOrderRate;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sz.sellersupport.chat.data.cache.SZChatMsgCache;
import com.dalveren.sz.sellersupport.chat.data.entity.OrderInfoWithCoinEntity;
import com.dalveren.sz.sellersupport.chat.util.TextConverter;
import com.dalveren.sz.sellersupport.chat.view.base.BaseMessageView;
import com.dalveren.vn.dfpluginshopee15.R;
import com.squareup.wire.Message;

/** An order rate card: its title and, once fetched, the order's number. */
public class OrderRateView extends BaseMessageView<Message> {
    public final TextView titleView;
    public final TextView orderView;

    public OrderRateView(Context context, boolean isLocalMsg) {
        super(context, isLocalMsg);
        titleView = new TextView(context);
        titleView.setId(R.id.sz_chat_order_rate_title);
        orderView = new TextView(context);
        orderView.setId(R.id.sz_chat_order_rate_order);
        addView(titleView);
        addView(orderView);
    }

    @Override
    public void renderMessage(@NonNull ChatMessage2 message, Message content, Object cacheData) {
        // Any other content renders nothing and leaves the views' previous text.
        if (!(content instanceof ChatMsgCRMOrderRate)) {
            return;
        }
        // Drops every "{placeholder} " (with its trailing space) from the title: "{placeholder}
        // Rate your order" becomes "Rate your order". A missing title shows "".
        titleView.setText(TextConverter.convert(((ChatMsgCRMOrderRate) content).title).replace("{placeholder} ", ""));
        OrderInfoWithCoinEntity order = SZChatMsgCache.orderRateEntityCache().get(message.messageId);
        // Shows "" until the cache holds the order, or when the order has no number, clearing any
        // earlier text.
        orderView.setText(order != null && order.orderInfoEntity.getOrderSn() != null ? order.orderInfoEntity.getOrderSn() : "");
    }
}
