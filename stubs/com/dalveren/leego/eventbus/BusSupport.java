package com.dalveren.leego.eventbus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the leego (Tangram-style) engine's event bus (the engine is not in the tree): a
 * posted event goes to each subscriber registered for its type, each one once.
 */
public class BusSupport {
    private final List<EventHandlerWrapper> handlers = new CopyOnWriteArrayList<>();

    public static EventHandlerWrapper wrapEventHandler(String type, String producer, Object subscriber, String action) {
        return new EventHandlerWrapper(type, producer, subscriber, action);
    }

    public void register(EventHandlerWrapper handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void post(Event event) {
        for (EventHandlerWrapper handler : handlers) {
            if (handler.type.equals(event.type)) {
                handler.handleEvent(event);
            }
        }
    }
}
