/*
 * A mutable payload holder; EventBus.post unwraps it and passes only data to handlers.
 */
package com.ixtefen.android.appkit.eventbus;

/**
 * An event posted on a bus, with an optional payload.
 */
public class BusEvent {

    public Object data;

    public BusEvent() {
    }

    public BusEvent(Object data) {
        this.data = data;
    }
}
