package com.dalveren.logging.api;

import com.dalveren.logging.api.behavior.BehaviorEventType;
import com.dalveren.logging.api.monitor.MonitorEventType;

import org.jetbrains.annotations.NotNull;

/**
 * String aliases of the behavior and monitor event type values, exposed as plain static fields.
 */
public final class EventTypes {
  /**
   * Each constant is read from its enum once, at class initialization, so it always equals that
   * enum's getValue().
   */
  @NotNull public static final String userBehaviorType = BehaviorEventType.USER_BEHAVIOR.getValue();

  @NotNull public static final String customEventType = BehaviorEventType.CUSTOM_EVENT.getValue();

  @NotNull public static final String containerType = MonitorEventType.CONTAINER.getValue();

  @NotNull public static final String routeType = MonitorEventType.ROUTE.getValue();

  @NotNull public static final String networkSummaryType = MonitorEventType.NETWORK_SUMMARY.getValue();

  @NotNull public static final String keyBizType = MonitorEventType.KEY_BIZ.getValue();

  @NotNull public static final String storageType = MonitorEventType.STORAGE.getValue();

  @NotNull public static final String memoryType = MonitorEventType.MEMORY.getValue();

}
