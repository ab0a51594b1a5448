/*
 * Called by EventBus.post, inline or on the main thread depending on the bus.
 */
package com.ixtefen.android.appkit.eventbus;

/**
 * Handles the events posted under the key it is registered for on {@link EventBus}.
 */
public interface EventHandler {

    void onEvent(Event event);
}
