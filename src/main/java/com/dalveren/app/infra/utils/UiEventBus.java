package com.dalveren.app.infra.utils;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventCenter;
import com.ixtefen.android.appkit.eventbus.EventSubscriber;

/**
 * Same routing as NetworkEventBus but on EventCenter's UI_BUS, so subscribers on one bus do not
 * see the other's events.
 */
public class UiEventBus implements Cache2 {

  @Override
  public void post(BusEvent event, String bus) {
    EventCenter.post(bus, event, EventCenter.BusType.UI_BUS);
  }

  @Override
  public void register(String bus, EventSubscriber callback) {
    EventCenter.register(bus,callback,EventCenter.BusType.UI_BUS);
  }

  @Override
  public void unregister(String bus, EventSubscriber callback) {
    EventCenter.unregister(bus,callback,EventCenter.BusType.UI_BUS);
  }
}
