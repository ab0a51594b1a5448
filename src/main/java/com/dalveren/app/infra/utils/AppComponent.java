/*
 * Keyed event bus contract: events are posted to a bus string, and a subscriber is removed by
 * passing the same key and callback to unregister.
 */
package com.dalveren.app.infra.utils;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventSubscriber;

/**
 * The network event bus: post, register and unregister by bus key.
 */
public interface AppComponent {

    void post(BusEvent event, String bus);

    void register(String bus, EventSubscriber callback);

    void unregister(String bus, EventSubscriber callback);
}
