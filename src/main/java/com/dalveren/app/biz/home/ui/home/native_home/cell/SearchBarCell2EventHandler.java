package com.dalveren.app.biz.home.ui.home.native_home.cell;

import com.ixtefen.android.appkit.eventbus.BusSubscriber;
import com.ixtefen.android.appkit.eventbus.Event;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.dalveren.app.commonbiz.baseui.data.viewmodel.MeCounter;

/**
 * Bridges the two bus topics to the cell; the same subscriber objects must be passed to register
 * and unregister.
 */
public final class SearchBarCell2EventHandler implements BusSubscriber {
    private final EventHandler onChatBadgeUpdatedSubscriber_ = new EventHandler() {
        @Override
        public void onEvent(Event event) {
            // The payload is unboxed to int, so a null or non-Integer payload on this topic throws
            // here.
            int count = (int)event.data;
            instance.onChatBadgeUpdated(count);
        }
    };
    private final EventHandler onCartBadgeUpdateSubscriber_ = new EventHandler() {
        @Override
        public void onEvent(Event event) {
            // The cart badge arrives on the "ME_TAB_BADGE_UPDATE" topic and must carry a
            // MeCounter.
            MeCounter data = (MeCounter)event.data;
            instance.onCartBadgeUpdate(data);
        }
    };
    private final SearchBarCell2 instance;

    public SearchBarCell2EventHandler(SearchBarCell2 instance) {
        this.instance = instance;
    }

    public static BusSubscriber get(SearchBarCell2 instance) {
        return new SearchBarCell2EventHandler(instance);
    }

    /**
     * Registers the event handlers on the network bus
     */
    @Override
    public void register() {
        EventBus.register("CHAT_BADGE_UPDATE2", onChatBadgeUpdatedSubscriber_, EventBus.BusType.NETWORK_BUS);
        EventBus.register("ME_TAB_BADGE_UPDATE", onCartBadgeUpdateSubscriber_, EventBus.BusType.NETWORK_BUS);
    }

    /**
     * Registers the UI event handlers
     */
    @Override
    public void registerUI() {
    }

    /**
     * Unregisters the event handlers from the network bus
     */
    @Override
    public void unregister() {
        // Removes exactly the two subscribers added in register, with the same topic and bus type.
        EventBus.unregister("CHAT_BADGE_UPDATE2", onChatBadgeUpdatedSubscriber_, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("ME_TAB_BADGE_UPDATE", onCartBadgeUpdateSubscriber_, EventBus.BusType.NETWORK_BUS);
    }

    /**
     * Unregisters the UI event handlers
     */
    @Override
    public void unregisterUI() {
    }

}
