package com.dalveren.app.infra.utils;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventSubscriber;

/**
 * Minimal publish and subscribe contract keyed by bus name.
 */
public interface EventBus {
  void post(BusEvent event, String bus);

  void register(String bus, EventSubscriber callback);

  void unregister(String bus, EventSubscriber callback);
}
