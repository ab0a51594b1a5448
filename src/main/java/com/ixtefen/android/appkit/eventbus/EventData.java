/*
 * The payload type EventCenter hands its subscribers; EventBus unwraps its data like any BusEvent.
 */
package com.ixtefen.android.appkit.eventbus;

/**
 * An event posted on a bus under a key, with an optional payload.
 */
public class EventData extends BusEvent {

    public EventData() {
    }

    public EventData(Object data) {
        super(data);
    }
}
