package com.dalveren.plugins.chat.returnrefund.callback;

import android.content.Context;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.google.gson.s;
import com.dalveren.plugins.chat.utils.DebugLogger;
import com.dalveren.sdk.modules.chat.ChatSdk;

import org.jetbrains.annotations.NotNull;

/**
 * Stateless singleton that opens an order detail page, choosing the route by the isDark flag.
 */
public final class OrderDetailNavigator {

    @NotNull
    public static final OrderDetailNavigator INSTANCE = new OrderDetailNavigator();

    public final void openOrderDetail(
            @NotNull Context context,
            boolean isDark,
            long orderId
    ) {
        try {
            // The two routes take differently named order id keys, "orderId" here and "orderID"
            // below, so the key must match the route it is sent with.
            if (isDark) {
                s params = new s();
                params.s("orderId", orderId);
                DebugLogger.INSTANCE.navigate(
                        context,
                        "rn/@shopee-rn/order-processing/ORDER_DETAIL",
                        params
                );
            } else {
                s params = new s();
                params.s("orderID", orderId);
                params.t("source", "Chat");
                params.p(new s(), "data");
                DebugLogger.INSTANCE.navigate(
                        context,
                        "rn/@shopee-rn/seller-order/ORDERDETAIL",
                        params
                );
            }
        } catch (Throwable t) {
            AppLogger.logThrowable(t);
            ChatSdk.getInstance().errorReporter.report(t);
        }
    }
}
