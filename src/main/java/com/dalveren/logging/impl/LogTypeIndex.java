package com.dalveren.logging.impl;

import java.util.Map;

import com.dalveren.logging.api.EventTypes;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class LogTypeIndex {
  @NotNull
  public static final LogTypeIndex instance = new LogTypeIndex();

  /**
   * Fixed ids 1 to 8 are what get stored for each event type, so existing numbers must not be
   * reassigned.
   */
  @NotNull
  public static final Map<String, Integer> typeIds = MapsKt.mapOf(
      new Pair(EventTypes.customEventType, 1),
      new Pair(EventTypes.userBehaviorType, 2),
      new Pair(EventTypes.keyBizType, 3),
      new Pair(EventTypes.routeType, 4),
      new Pair(EventTypes.containerType, 5),
      new Pair(EventTypes.networkSummaryType, 6),
      new Pair(EventTypes.memoryType, 7),
      new Pair(EventTypes.storageType, 8)
  );

  /**
   * Volatile so a replaced map is seen by all threads; readers take one snapshot per lookup.
   */
  @NotNull
  public static volatile Map<String, Integer> activeTypeIds = typeIds;

  public final int getTypeId(@NotNull String type) {
    Map<String, Integer> snapshot = activeTypeIds;
    Integer id = snapshot.get(type);
    // Unknown types map to -1.
    return id != null ? id.intValue() : -1;
  }
}
