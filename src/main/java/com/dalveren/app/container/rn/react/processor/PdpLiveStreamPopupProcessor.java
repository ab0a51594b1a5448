/*
 * Forwards a React message by sending its JSON, wrapped in a DataEvent, on the network bus under
 * REACT_PDP_LIVE_STREAMING_POPUP_CLOSED. Listeners must use that exact name and bus.
 */
package com.dalveren.app.container.rn.react.processor;

import com.ixtefen.android.appkit.eventbus.DataEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.google.gson.JsonElement;
import com.dalveren.app.container.api.MessageProcessor;

/**
 * Tells native listeners that the product page's live-streaming pop-up has closed: the message's data goes out on the network bus.
 */
public class PdpLiveStreamPopupProcessor extends MessageProcessor {
    @Override
    public void process(JsonElement data) {
        EventBus.sendEvent("REACT_PDP_LIVE_STREAMING_POPUP_CLOSED", new DataEvent(data), EventBus.BusType.NETWORK_BUS);
    }
}
