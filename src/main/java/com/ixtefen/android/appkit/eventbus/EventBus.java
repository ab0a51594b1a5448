/*
 * Keeps every handler in one static two-level map, bus type to key to a copy-on-write list, shared
 * by register, unregister and post. post wraps the payload in a single Event and walks the key's
 * list; on the UI bus from a background thread each call is queued on a main-thread Handler,
 * otherwise it runs inline. EventCenter registers its adapters here, so both APIs reach the same
 * handlers.
 */
package com.ixtefen.android.appkit.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's event bus: handlers register under a key on one of two buses. Events posted on the
 * network bus reach its handlers at once on the posting thread; events posted on the UI bus reach
 * theirs on the main thread.
 */
public final class EventBus {

    public enum BusType {
        NETWORK_BUS,
        UI_BUS
    }

    /**
     * Concurrent maps and copy-on-write lists let handlers register or unregister while a post
     * iterates; a post walks the list as it was when iteration began.
     */
    private static final Map<BusType, Map<String, List<EventHandler>>> HANDLERS = new ConcurrentHashMap<>();

    private static volatile Handler mainHandler;

    private EventBus() {
    }

    /**
     * Creates the per-bus map and per-key list on first use with putIfAbsent and a re-read, so
     * threads racing here end up with the same list. Unregister and post also create an empty list
     * for an unknown key.
     */
    private static List<EventHandler> handlers(BusType type, String key) {
        Map<String, List<EventHandler>> byKey = HANDLERS.get(type);
        if (byKey == null) {
            HANDLERS.putIfAbsent(type, new ConcurrentHashMap<>());
            byKey = HANDLERS.get(type);
        }
        List<EventHandler> list = byKey.get(key);
        if (list == null) {
            byKey.putIfAbsent(key, new CopyOnWriteArrayList<>());
            list = byKey.get(key);
        }
        return list;
    }

    /** Registers handler for key on the bus; a handler registered twice is called once. */
    public static void register(String key, EventHandler handler, BusType type) {
        List<EventHandler> list = handlers(type, key);
        if (!list.contains(handler)) {
            list.add(handler);
        }
    }

    public static void unregister(String key, EventHandler handler, BusType type) {
        handlers(type, key).remove(handler);
    }

    /** Posts data under key to the handlers of that key on the bus; an event object's payload is what they get. */
    public static void post(String key, Object data, BusType type) {
        final Event event = new Event(key, data instanceof BusEvent ? ((BusEvent) data).data : data);
        for (final EventHandler handler : handlers(type, key)) {
            // Posting on the UI bus from the main thread runs the handlers synchronously, before
            // post returns.
            if (type == BusType.UI_BUS && Looper.myLooper() != Looper.getMainLooper()) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
                mainHandler.post(() -> handler.onEvent(event));
            } else {
                handler.onEvent(event);
            }
        }
    }

    /** Posts the payload of event under key. */
    public static void sendEvent(String key, BusEvent event, BusType type) {
        post(key, event == null ? null : event.data, type);
    }
}
