package com.dalveren.logging.addon.proto;

import org.jetbrains.annotations.NotNull;

/**
 * Filter with one yes-or-no check per event dimension; each check receives a non-null proto.
 */
public interface EventFilter {
  boolean allowRuntime(@NotNull RuntimeProto runtime);

  boolean allowEvent(@NotNull EventProto event);

  boolean allowCategory(@NotNull CategoryProto category);

  boolean allowSource(@NotNull SourceProto source);

  boolean allowNetworkType(@NotNull NetworkTypeProto networkType);

  boolean allowEventType(@NotNull EventTypeProto eventType);
}
