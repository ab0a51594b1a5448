/*
 * Scheduled job that triggers one upload per send group, reporting each group name held by the
 * registered strategies under the source label "Dispatcher".
 */
package com.dalveren.logging.internal.sender;

import com.dalveren.logging.internal.strategy.EventStrategy;
import com.dalveren.logging.internal.strategy.EventTypeStrategyManager;
import com.dalveren.logging.thread.SafeRunnable2;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Reports every send group once.
 */
public final class Dispatcher implements SafeRunnable2 {
  public static final Dispatcher INSTANCE = new Dispatcher();

  private Dispatcher() {}

  @Override
  public void safeRun() {
    // A set is needed because several event types share one group: types 1 and 2 both in
    // "monitorLog" give a single report, and the linked set keeps strategy-map order.
    Set<String> types = new LinkedHashSet<>();
    for (EventStrategy strategy : EventTypeStrategyManager.INSTANCE.getStrategies().values()) {
      types.add(strategy.type);
    }
    for (String type : types) {
      EventReporter.INSTANCE.report(type, "Dispatcher");
    }
  }
}
