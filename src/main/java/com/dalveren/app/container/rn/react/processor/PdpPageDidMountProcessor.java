/*
 * Forwards a React message by sending its JSON, wrapped in a DataEvent, on the network bus under
 * REACT_PDP_PAGE_DID_MOUNT. This name is separate from REACT_PAGE_DID_MOUNT.
 */
package com.dalveren.app.container.rn.react.processor;

import com.ixtefen.android.appkit.eventbus.DataEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.google.gson.JsonElement;
import com.dalveren.app.container.api.MessageProcessor;

/**
 * Tells native listeners that the product page has mounted: the message's data goes out on the network bus.
 */
public class PdpPageDidMountProcessor extends MessageProcessor {
    @Override
    public void process(JsonElement data) {
        EventBus.sendEvent("REACT_PDP_PAGE_DID_MOUNT", new DataEvent(data), EventBus.BusType.NETWORK_BUS);
    }
}
