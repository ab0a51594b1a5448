/*
 * Immutable pair built by EventBus.post, where data is already unwrapped from any BusEvent the
 * poster passed.
 */
package com.ixtefen.android.appkit.eventbus;

/**
 * What a handler receives for a posted event: the key it was posted under and its payload.
 */
public class Event {

    public final String key;

    public final Object data;

    public Event(String key, Object data) {
        this.key = key;
        this.data = data;
    }
}
