/*
 * Tests that the subscriber from SearchBarCell2EventHandler.get delivers the chat badge and me-tab
 * badge events on the network bus to a SearchBarCell2 while registered, and stops after
 * unregister. The cell's fields are read straight after sendEvent, with no looper idling in
 * between.
 */
package com.dalveren.app.biz.home.ui.home.native_home.cell;

import com.dalveren.app.commonbiz.baseui.data.viewmodel.MeCounter;
import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.BusSubscriber;
import com.ixtefen.android.appkit.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class SearchBarCell2EventHandlerTest {

    @Test
    public void theHandlerBringsTheBadgeTopicsToTheCellWhileRegistered() {
        SearchBarCell2 cell = new SearchBarCell2();
        BusSubscriber handler = SearchBarCell2EventHandler.get(cell);
        handler.register();

        BusEvent chat = new BusEvent();
        // The chat event carries a plain count, which ends up in chatBadgeCount.
        chat.data = 4;
        EventBus.sendEvent("CHAT_BADGE_UPDATE2", chat, EventBus.BusType.NETWORK_BUS);
        MeCounter counter = new MeCounter();
        BusEvent me = new BusEvent();
        me.data = counter;
        EventBus.sendEvent("ME_TAB_BADGE_UPDATE", me, EventBus.BusType.NETWORK_BUS);
        assertEquals(4, cell.chatBadgeCount);
        // The me event's MeCounter is held by the cell as the same instance that was sent.
        assertSame(counter, cell.meCounter);

        // Unregistered, the same subscribers are taken off: later counts do not reach the cell.
        handler.unregister();
        // The same event object is reused with a count of 9; the cell must keep 4.
        chat.data = 9;
        EventBus.sendEvent("CHAT_BADGE_UPDATE2", chat, EventBus.BusType.NETWORK_BUS);
        assertEquals(4, cell.chatBadgeCount);
    }
}
