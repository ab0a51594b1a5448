package com.dalveren.app.infra.utils;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventCenter;
import com.ixtefen.android.appkit.eventbus.EventSubscriber;

/**
 * Routes post, register and unregister to EventCenter's NETWORK_BUS, with the bus name as the key.
 */
public class NetworkEventBus implements AppComponent {

  @Override
  public void post(BusEvent event, String bus) {
    EventCenter.post(bus, event, EventCenter.BusType.NETWORK_BUS);
  }

  @Override
  public void register(String bus, EventSubscriber callback) {
    EventCenter.register(bus,callback,EventCenter.BusType.NETWORK_BUS);
  }

  @Override
  public void unregister(String bus, EventSubscriber callback) {
    EventCenter.unregister(bus,callback,EventCenter.BusType.NETWORK_BUS);
  }
}
