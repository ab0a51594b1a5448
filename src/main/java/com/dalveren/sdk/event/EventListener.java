/*
 * Adapts the bus's name-and-object callback to a JsonObject-only one.
 */
package com.dalveren.sdk.event;

import com.google.gson.JsonObject;

/**
 * An observer of the SDK's named events (see ShopeeSdk.registerObserver); it receives each event's
 * JSON payload.
 */
public abstract class EventListener implements EventBus.Listener {

    public abstract void onEvent(JsonObject data);

    @Override
    public final void onEvent(String name, Object data) {
        // The name is dropped, and any payload that is not a JsonObject arrives as null.
        onEvent(data instanceof JsonObject ? (JsonObject) data : null);
    }
}
