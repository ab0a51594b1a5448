/*
 * Adapts EventSubscriber objects to EventBus: each subscriber gets one cached EventHandler that
 * rewraps the event's payload in an EventData, and that handler is what EventBus registers. A
 * second map records which key and bus pairs each subscriber holds, so the cached handler is
 * dropped once its last registration goes. Posting goes straight to EventBus.sendEvent, and the
 * two BusType enums are mapped by constant name.
 */
package com.ixtefen.android.appkit.eventbus;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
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

    private static final Map<EventSubscriber, Set<String>> registrations = new ConcurrentHashMap<>();

    private EventCenter() {
    }

    private static EventHandler handler(EventSubscriber subscriber) {
        // Reusing one handler per subscriber lets EventBus's duplicate check and remove match it
        // by identity across calls.
        return handlers.computeIfAbsent(subscriber, s -> event -> s.onEvent(new EventData(event.data)));
    }

    private static EventBus.BusType bus(BusType type) {
        return EventBus.BusType.valueOf(type.name());
    }

    public static void register(String key, EventSubscriber subscriber, BusType type) {
        EventHandler[] handler = new EventHandler[1];
        registrations.compute(subscriber, (s, keys) -> {
            Set<String> set = keys != null ? keys : new HashSet<>();
            // Key and bus name joined by a newline form one registration entry, e.g.
            // "login\nUI_BUS".
            set.add(key + '\n' + type.name());
            handler[0] = handler(s);
            return set;
        });
        EventBus.register(key, handler[0], bus(type));
    }

    public static void unregister(String key, EventSubscriber subscriber, BusType type) {
        EventHandler[] handler = new EventHandler[1];
        registrations.computeIfPresent(subscriber, (s, keys) -> {
            handler[0] = handlers.get(s);
            keys.remove(key + '\n' + type.name());
            // Returning null from computeIfPresent removes the subscriber's entry.
            if (keys.isEmpty()) {
                handlers.remove(s);
                return null;
            }
            return keys;
        });
        if (handler[0] != null) {
            EventBus.unregister(key, handler[0], bus(type));
        }
    }

    public static void post(String key, BusEvent event, BusType type) {
        EventBus.sendEvent(key, event, bus(type));
    }
}
