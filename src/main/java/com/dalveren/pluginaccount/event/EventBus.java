package com.dalveren.pluginaccount.event;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventHandler;

import org.jetbrains.annotations.NotNull;

/**
 * Publish/subscribe keyed by event name. To unsubscribe, pass the same name and handler that were
 * given to subscribe.
 */
public interface EventBus {
  void post(@NotNull BusEvent e, @NotNull String eventName);

  void subscribe(@NotNull String eventName, @NotNull EventHandler eventHandler);

  void unsubscribe(@NotNull String eventName, @NotNull EventHandler eventHandler);

  void postByName(@NotNull String eventName);
}
