package com.dalveren.plugins.chat.returnrefund.callback;

import android.content.Context;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.google.gson.JsonObject;
import com.dalveren.plugins.chat.utils.DebugLogger;
import com.dalveren.sdk.modules.chat.ChatModule;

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
                JsonObject params = new JsonObject();
                params.addProperty("orderId", orderId);
                DebugLogger.INSTANCE.navigate(
                        context,
                        "rn/@shopee-rn/order-processing/ORDER_DETAIL",
                        params
                );
            } else {
                JsonObject params = new JsonObject();
                params.addProperty("orderID", orderId);
                params.addProperty("source", "Chat");
                params.add("data", new JsonObject());
                DebugLogger.INSTANCE.navigate(
                        context,
                        "rn/@shopee-rn/seller-order/ORDERDETAIL",
                        params
                );
            }
        } catch (Throwable t) {
            AppLogger.logError(t);
            ChatModule.getInstance().errorReporter.report(t);
        }
    }
}
