/*
 * Checks that a NetworkEventBus subscription gets the data of an event posted through that bus. It
 * also checks that the subscription ignores the same event name posted on the UI bus type of the
 * shared EventBus, and that it stops receiving after unsubscribe, so exactly one payload,
 * "profile", is collected.
 */
package com.dalveren.pluginaccount.event;

import static org.junit.Assert.assertEquals;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.Event;
import com.ixtefen.android.appkit.eventbus.EventHandler;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class NetworkEventBusTest {

    @Test
    public void accountEventsTravelOnTheAppsNetworkBusUntilUnsubscribed() {
        List<Object> received = new ArrayList<>();
        EventHandler handler = (Event event) -> received.add(event.data);
        NetworkEventBus bus = new NetworkEventBus();
        bus.subscribe("LOAD_PROFILE_FROM_DB_COMPLETED", handler);

        bus.post(new BusEvent("profile"), "LOAD_PROFILE_FROM_DB_COMPLETED");
        // Same event name, but posted on the UI bus type: the handler must not see it, so the bus
        // posts on a different bus type.
        com.ixtefen.android.appkit.eventbus.EventBus.post("LOAD_PROFILE_FROM_DB_COMPLETED", "other",
                com.ixtefen.android.appkit.eventbus.EventBus.BusType.UI_BUS);
        bus.unsubscribe("LOAD_PROFILE_FROM_DB_COMPLETED", handler);
        // Posted after unsubscribe, so this must not reach the handler either.
        bus.postByName("LOAD_PROFILE_FROM_DB_COMPLETED");

        assertEquals(1, received.size());
        assertEquals("profile", received.get(0));
    }
}
