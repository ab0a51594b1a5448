/*
 * Base of the chat order card's items: subclasses supply the order id, texts and detail action,
 * and all of them share the chat's UI bus, fetched from the component holder when each item is
 * built.
 */
package com.dalveren.app.biz.chat.impl.domain.data.order;

import android.view.View;

import com.dalveren.app.biz.chat.impl.di.ChatComponent;
import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder;
import com.dalveren.app.commonbiz.baseui.data.viewmodel.OrderDetail;
import com.dalveren.app.infra.utils.Cache2;

/**
 * One order in a chat order card, by its status: the status and summary texts and the card's
 * detail action, whose events go on the chat's UI bus.
 */
public abstract class OrderItem {

    /** The chat's UI event bus. */
    protected final Cache2 eventBus = ((ChatComponent) ChatComponentHolder.component).eventBus();

    /**
     * The eventBus field is set as part of this constructor, so ChatComponentHolder.component must
     * already hold a ChatComponent; otherwise building any item throws.
     */
    protected OrderItem(OrderDetail orderDetail) {
    }

    public abstract long getOrderId();

    public abstract OrderAction createDetailAction();

    public abstract String getSummaryText();

    public abstract String getStatusText();

    /** A button of the order card: its label, style (0: the default) and click handler. */
    public static class OrderAction {
        /**
         * All three fields are final, so an action is fixed once built.
         */
        public final String label;
        public final int style;
        public final View.OnClickListener onClickListener;

        public OrderAction(String label, int style, View.OnClickListener onClickListener) {
            this.label = label;
            this.style = style;
            this.onClickListener = onClickListener;
        }
    }
}
