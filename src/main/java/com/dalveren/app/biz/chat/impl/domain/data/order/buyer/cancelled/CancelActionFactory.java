/*
 * Holds no state; each call to createDetailAction makes a new button that captures the order and
 * the bus it is given.
 */
package com.dalveren.app.biz.chat.impl.domain.data.order.buyer.cancelled;

import android.view.View;

import com.dalveren.app.biz.chat.impl.di.ChatComponent2;
import com.dalveren.app.biz.chat.impl.domain.data.order.OrderItem;
import com.dalveren.app.commonbiz.baseui.data.viewmodel.OrderDetail;
import com.dalveren.app.infra.utils.Cache2;
import com.ixtefen.android.appkit.eventbus.EventData;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.vn.R;

/**
 * Builds the "Check Details" action of a cancelled order for the chat component: a tap posts the
 * order on the chat's bus to open its cancel detail.
 */
final class CancelActionFactory {

    /**
     * Private, so instances come only from create.
     */
    private CancelActionFactory() {
    }

    /**
     * Returns a new factory on every call.
     */
    static CancelActionFactory create(ChatComponent2 component) {
        return new CancelActionFactory();
    }

    OrderItem.OrderAction createDetailAction(final OrderDetail orderDetail, final Cache2 eventBus) {
        // The label is resolved when the action is built, not on click; style 0 gives the default
        // look.
        return new OrderItem.OrderAction(ResourceHelper.getString(R.string.sp_check_details), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts a new EventData wrapping the order captured at build time, under the
                // ORDER_GOTO_CANCEL_DETAIL event name.
                eventBus.post(new EventData(orderDetail), "ORDER_GOTO_CANCEL_DETAIL");
            }
        });
    }
}
