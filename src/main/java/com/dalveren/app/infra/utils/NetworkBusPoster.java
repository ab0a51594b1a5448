package com.dalveren.app.infra.utils;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventCenter;

import org.jetbrains.annotations.NotNull;

/**
 * Posts events to EventCenter's NETWORK_BUS under the given key.
 */
public final class NetworkBusPoster implements ThreadPolicy {
  @Override
  public void post(@NotNull BusEvent ev, @NotNull String key) {
    EventCenter.post(key, ev, EventCenter.BusType.NETWORK_BUS);
  }
}
