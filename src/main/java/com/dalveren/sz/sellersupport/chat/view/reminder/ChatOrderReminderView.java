/*
 * The title is a fixed string resource, whatever the content says. The order number comes only
 * from SZChatMsgCache.orderReminderEntityCache under the message id, so it appears on a render
 * after that entry exists.
 */
package com.dalveren.sz.sellersupport.chat.view.reminder;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgUnratedOrderReminder;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sz.sellersupport.chat.data.cache.SZChatMsgCache;
import com.dalveren.sz.sellersupport.chat.data.entity.OrderInfoEntity;
import com.dalveren.sz.sellersupport.chat.view.base.BaseMessageView;
import com.dalveren.vn.dfpluginshopee15.R;

/** An order rating reminder card: the reminder and the order's number once it is fetched. */
public class ChatOrderReminderView extends BaseMessageView<ChatMsgUnratedOrderReminder> {
    public final TextView titleView;
    public final TextView orderView;

    public ChatOrderReminderView(Context context, boolean isLocalMsg) {
        super(context, isLocalMsg);
        titleView = new TextView(context);
        titleView.setId(R.id.sz_chat_order_reminder_title);
        orderView = new TextView(context);
        orderView.setId(R.id.sz_chat_order_reminder_order);
        addView(titleView);
        addView(orderView);
    }

    @Override
    public void renderMessage(@NonNull ChatMessage2 message, ChatMsgUnratedOrderReminder content, Object cacheData) {
        // content is not read here; the same text shows for every reminder.
        titleView.setText(R.string.chat_orderReview_reminder);
        // Keyed by message id, the same value GetOrderInfoTask uses as its request id.
        OrderInfoEntity order = SZChatMsgCache.orderReminderEntityCache().get(message.messageId);
        // Set to "" when there is no cached order or order number, so earlier text is cleared.
        orderView.setText(order != null && order.getOrderSn() != null ? order.getOrderSn() : "");
    }
}
