package com.ixtefen.android.appkit.eventbus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's event buses under the name some callers use: the same buses as {@link EventBus}, so an
 * event posted under a key on one bus reaches every subscriber of that key on that bus, whichever
 * of the two names it registered or posted through. The UI bus delivers on the main thread, the
 * network bus at once.
 */
public final class EventCenter {

    public enum BusType {
        UI_BUS,
        NETWORK_BUS
    }

    private static final Map<EventSubscriber, EventHandler> handlers = new ConcurrentHashMap<>();

    private EventCenter() {
    }

    private static EventHandler handler(EventSubscriber subscriber) {
        return handlers.computeIfAbsent(subscriber, s -> event -> s.onEvent(new EventData(event.data)));
    }

    private static EventBus.BusType bus(BusType type) {
        return EventBus.BusType.valueOf(type.name());
    }

    public static void register(String key, EventSubscriber subscriber, BusType type) {
        EventBus.register(key, handler(subscriber), bus(type));
    }

    public static void unregister(String key, EventSubscriber subscriber, BusType type) {
        EventBus.unregister(key, handler(subscriber), bus(type));
    }

    public static void post(String key, BusEvent event, BusType type) {
        EventBus.sendEvent(key, event, bus(type));
    }
}
