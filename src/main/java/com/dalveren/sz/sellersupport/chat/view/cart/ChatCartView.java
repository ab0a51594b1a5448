/*
 * Builds its two text rows in code. renderMessage reads product entities from SZChatMsgCache by
 * message id and fetches nothing itself. A render before that cache is filled shows only the
 * title, and a later render adds the names.
 */
package com.dalveren.sz.sellersupport.chat.view.cart;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgShoppingCart;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sz.sellersupport.chat.data.cache.SZChatMsgCache;
import com.dalveren.sz.sellersupport.chat.data.entity.ProductItemEntity;
import com.dalveren.sz.sellersupport.chat.util.ChatNavigator;
import com.dalveren.sz.sellersupport.chat.util.NullSafeLong;
import com.dalveren.sz.sellersupport.chat.view.base.BaseMessageView;
import com.dalveren.vn.dfpluginshopee15.R;

import java.util.List;

/**
 * A cart reminder card: the reminder, then the names of the fetched products that are available. A tap
 * opens the shop's cart with the card's items, unless the message's taps are off.
 */
public class ChatCartView extends BaseMessageView<ChatMsgShoppingCart> {
    public final TextView titleView;
    public final TextView productsView;

    public ChatCartView(Context context, boolean isLocalMsg) {
        super(context, isLocalMsg);
        titleView = new TextView(context);
        titleView.setId(R.id.sz_chat_cart_title);
        productsView = new TextView(context);
        productsView.setId(R.id.sz_chat_cart_products);
        addView(titleView);
        addView(productsView);
    }

    @Override
    public void renderMessage(@NonNull ChatMessage2 message, ChatMsgShoppingCart content, Object cacheData) {
        titleView.setText(R.string.chat_cartReminder_preview);
        // Replaced on every render, capturing this render's message and content.
        setOnClickListener(v -> {
            // openCart needs an Activity, so a tap is ignored when the view's context is not one.
            if (!message.clickDisabled && getContext() instanceof Activity) {
                ChatNavigator.openCart((Activity) getContext(), NullSafeLong.longOrZero(content.shop_id), content);
            }
        });
        StringBuilder names = new StringBuilder();
        List<ProductItemEntity> products = SZChatMsgCache.shoppingCartEntityCache().get(message.messageId);
        if (products != null) {
            for (ProductItemEntity product : products) {
                // Skips null entries, products with status 0 and nameless ones. Example: A (status
                // 1), B (status 0) and C (status 2) show "A\nC".
                if (product != null && product.getStatus() != 0 && product.getName() != null) {
                    // The newline goes only between names, never before the first.
                    names.append(names.length() == 0 ? "" : "\n").append(product.getName());
                }
            }
        }
        // Set even when empty, so names from this view's previous render are cleared.
        productsView.setText(names);
    }
}
