package com.dalveren.pluginaccount.event;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventHandler;

import org.jetbrains.annotations.NotNull;

/**
 * Routes every call to the NETWORK_BUS channel of the app's event bus. Subscribers registered on other
 * bus types never see these events.
 */
public final class NetworkEventBus implements EventBus {
  public NetworkEventBus() {}

  @Override
  public void post(@NotNull BusEvent event, @NotNull String eventName) {
    com.ixtefen.android.appkit.eventbus.EventBus.post(eventName, event, com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
  }

  @Override
  public void subscribe(@NotNull String eventName, @NotNull EventHandler eventHandler) {
    com.ixtefen.android.appkit.eventbus.EventBus.register(eventName, eventHandler, com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
  }

  @Override
  public void unsubscribe(@NotNull String eventName, @NotNull EventHandler eventHandler) {
    com.ixtefen.android.appkit.eventbus.EventBus.unregister(eventName, eventHandler, com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
  }

  @Override
  public void postByName(@NotNull String eventName) {
    // The event carries no data, for handlers that only need to know the named event fired.
    BusEvent e = new BusEvent();
    post(e, eventName);
  }
}
