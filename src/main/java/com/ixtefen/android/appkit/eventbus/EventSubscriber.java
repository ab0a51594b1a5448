/*
 * EventCenter calls it with the payload rewrapped in a new EventData.
 */
package com.ixtefen.android.appkit.eventbus;

/**
 * Receives the events posted under the key it is registered for.
 */
public interface EventSubscriber {

    void onEvent(BusEvent event);
}
