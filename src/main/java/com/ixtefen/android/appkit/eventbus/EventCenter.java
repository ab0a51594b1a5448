package com.ixtefen.android.appkit.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keyed publish and subscribe on two separate buses: events posted on one bus reach only the
 * subscribers registered on that bus under the same key. The UI bus delivers on the main thread.
 */
public final class EventCenter {

    public enum BusType {
        NETWORK_BUS,
        UI_BUS
    }

    private static final Map<BusType, Map<String, List<EventSubscriber>>> BUSES = new ConcurrentHashMap<>();

    private static Handler mainHandler;

    private EventCenter() {
    }

    private static List<EventSubscriber> subscribers(String key, BusType type) {
        Map<String, List<EventSubscriber>> bus = BUSES.get(type);
        if (bus == null) {
            BUSES.putIfAbsent(type, new ConcurrentHashMap<>());
            bus = BUSES.get(type);
        }
        List<EventSubscriber> list = bus.get(key);
        if (list == null) {
            bus.putIfAbsent(key, new CopyOnWriteArrayList<>());
            list = bus.get(key);
        }
        return list;
    }

    public static void register(String key, EventSubscriber subscriber, BusType type) {
        List<EventSubscriber> list = subscribers(key, type);
        if (!list.contains(subscriber)) {
            list.add(subscriber);
        }
    }

    public static void unregister(String key, EventSubscriber subscriber, BusType type) {
        subscribers(key, type).remove(subscriber);
    }

    public static void post(String key, final BusEvent event, BusType type) {
        for (final EventSubscriber subscriber : subscribers(key, type)) {
            if (type == BusType.UI_BUS && Looper.myLooper() != Looper.getMainLooper()) {
                synchronized (EventCenter.class) {
                    if (mainHandler == null) {
                        mainHandler = new Handler(Looper.getMainLooper());
                    }
                }
                mainHandler.post(() -> subscriber.onEvent(event));
            } else {
                subscriber.onEvent(event);
            }
        }
    }
}
