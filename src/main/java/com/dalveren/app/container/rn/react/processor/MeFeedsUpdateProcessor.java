/*
 * Forwards a React message to native code by sending its JSON, wrapped in a DataEvent, on the
 * network bus under REACT_ME_FEEDS_PAGE_DID_UPDATE. Listeners must register for that exact name on
 * that bus.
 */
package com.dalveren.app.container.rn.react.processor;

import com.ixtefen.android.appkit.eventbus.DataEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.google.gson.JsonElement;
import com.dalveren.app.container.api.MessageProcessor;

/**
 * Tells native listeners that the Me feeds page has updated: the message's data goes out on the network bus.
 */
public class MeFeedsUpdateProcessor extends MessageProcessor {
    @Override
    public void process(JsonElement data) {
        EventBus.sendEvent("REACT_ME_FEEDS_PAGE_DID_UPDATE", new DataEvent(data), EventBus.BusType.NETWORK_BUS);
    }
}
