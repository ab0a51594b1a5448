/*
 * Checks the status and summary texts of cancelled-order items shown in a chat order card, and
 * that their detail action posts the order on the chat component's event bus. A subscriber
 * registered under the ORDER_GOTO_CANCEL_DETAIL key collects what is posted. Each click followed
 * by idling the main looper adds exactly one event, so the count tracks the clicks.
 */
package com.dalveren.app.biz.chat.impl.domain.data.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.dalveren.app.biz.chat.impl.di.ChatComponent;
import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder;
import com.dalveren.app.biz.chat.impl.domain.data.order.buyer.cancelled.CancelledByBuyer;
import com.dalveren.app.biz.chat.impl.domain.data.order.buyer.cancelled.CancelledBySeller;
import com.dalveren.app.biz.chat.impl.domain.data.order.buyer.cancelled.CancelledBySellerDelegated;
import com.dalveren.app.commonbiz.baseui.data.viewmodel.OrderDetail;
import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventSubscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Cancelled orders in a chat order card: their texts and the detail action on the chat's UI bus. */
@RunWith(RobolectricTestRunner.class)
public class CancelledOrderItemsTest {

    @Test
    public void detailActionPostsTheOrderOnTheChatBusAndSummaryTellsWhoCancelled() {
        OrderDetail detail = new OrderDetail();
        detail.setOrderId(55L);
        // Wraps the OrderDetail; getOrderId reads 55 from it, and the posted event carries this
        // same instance.
        CancelledByBuyer byBuyer = new CancelledByBuyer(detail);
        List<BusEvent> events = new ArrayList<>();
        EventSubscriber subscriber = events::add;
        ((ChatComponent) ChatComponentHolder.component).eventBus().register("ORDER_GOTO_CANCEL_DETAIL", subscriber);

        OrderItem.OrderAction action = byBuyer.createDetailAction();
        // The listener is called with a null view, which the post does not need.
        action.onClickListener.onClick(null);
        // Idling the main looper runs the posted delivery before the event count is checked.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(1, events.size());
        // assertSame shows that the event data is the detail object itself, not a copy.
        assertSame(detail, events.get(0).data);
        assertEquals("Check Details", action.label);
        assertEquals(55L, byBuyer.getOrderId());
        assertEquals("Cancelled", byBuyer.getStatusText());
        assertEquals("You cancelled this order.", byBuyer.getSummaryText());
        assertEquals("The seller cancelled this order.", new CancelledBySeller(detail).getSummaryText());

        // The delegated entries take their action from the chat component's factory: it posts the same.
        new CancelledBySellerDelegated(detail).createDetailAction().onClickListener.onClick(null);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // The delegated item's click adds a second event to the same subscriber, so its action
        // posts under the same key.
        assertEquals(2, events.size());
    }
}
