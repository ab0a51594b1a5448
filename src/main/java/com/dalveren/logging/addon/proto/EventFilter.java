package com.dalveren.logging.addon.proto;

import org.jetbrains.annotations.NotNull;

/**
 * Filter with one yes-or-no check per event dimension; each check receives a non-null proto.
 */
public interface EventFilter {
  boolean allowRuntime(@NotNull TraceEventRequest runtime);

  boolean allowEvent(@NotNull LoggingCustomEventRequest event);

  boolean allowCategory(@NotNull LoggingContainerRequest category);

  boolean allowSource(@NotNull LoggingBehaviorRequest source);

  boolean allowNetworkType(@NotNull MonitorEventRequest networkType);

  boolean allowEventType(@NotNull LoggingMtBizRequest eventType);
}
