package com.dalveren.leego.eventbus;

import java.lang.reflect.Method;

/**
 * Stand-in for the leego (Tangram-style) engine's bus subscriber (the engine is not in the tree):
 * an event of its type calls the subscriber's public method of that name with the event.
 */
public class EventHandlerWrapper {
    public final String type;
    public final String producer;
    private final Object subscriber;
    private final String action;

    public EventHandlerWrapper(String type, String producer, Object subscriber, String action) {
        this.type = type;
        this.producer = producer;
        this.subscriber = subscriber;
        this.action = action;
    }

    public void handleEvent(Event event) {
        try {
            Method method = subscriber.getClass().getMethod(action, Event.class);
            method.invoke(subscriber, event);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
