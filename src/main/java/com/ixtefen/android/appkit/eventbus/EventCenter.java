package com.ixtefen.android.appkit.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's event buses: an event posted under a key on one bus reaches the subscribers registered
 * for that key on the same bus. The UI bus delivers on the main thread, the network bus at once.
 */
public final class EventCenter {

    public enum BusType {
        UI_BUS,
        NETWORK_BUS
    }

    private static final Map<BusType, Map<String, List<EventSubscriber>>> buses = new ConcurrentHashMap<>();

    private EventCenter() {
    }

    private static List<EventSubscriber> subscribers(String key, BusType type) {
        return buses.computeIfAbsent(type, t -> new ConcurrentHashMap<>())
                .computeIfAbsent(key, k -> new CopyOnWriteArrayList<>());
    }

    public static void register(String key, EventSubscriber subscriber, BusType type) {
        subscribers(key, type).add(subscriber);
    }

    public static void unregister(String key, EventSubscriber subscriber, BusType type) {
        subscribers(key, type).remove(subscriber);
    }

    public static void post(String key, BusEvent event, BusType type) {
        for (EventSubscriber subscriber : subscribers(key, type)) {
            if (type == BusType.UI_BUS && Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(() -> subscriber.onEvent(event));
            } else {
                subscriber.onEvent(event);
            }
        }
    }
}
