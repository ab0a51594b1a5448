/*
 * Turns a send group name into one upload. It gathers every event type whose strategy belongs to
 * the group and builds a single batch sender for them. The sender's work is queued on the single
 * IO thread, so report returns at once with that task's Future.
 */
package com.dalveren.logging.internal.sender;

import com.dalveren.logging.internal.sender.subsender.EventBatchSender;
import com.dalveren.logging.internal.strategy.EventStrategy;
import com.dalveren.logging.internal.strategy.EventTypeStrategyManager;
import com.dalveren.logging.thread.LogExecutors;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import org.jetbrains.annotations.NotNull;

/**
 * Starts the upload of one send group's stored events on the IO thread.
 */
public final class EventReporter {
  @NotNull
  public static final EventReporter INSTANCE = new EventReporter();

  private EventReporter() {}

  /**
   * Uploads the events of send group type (e.g. "monitorLog"); source names the trigger. Returns
   * null when no event type belongs to the group.
   */
  public Future<?> report(@NotNull String type, @NotNull String source) {
    EventStrategy strategy = null;
    List<Integer> eventTypes = new ArrayList<>();
    // Strategies are keyed by event type, and each match adds its key, so types 3 and 7 in one
    // group go into the same batch sender.
    for (Map.Entry<Integer, EventStrategy> entry : EventTypeStrategyManager.INSTANCE.getStrategies().entrySet()) {
      if (type.equals(entry.getValue().type)) {
        // When several entries match, the strategy of the last one visited is used for the whole
        // batch.
        strategy = entry.getValue();
        eventTypes.add(entry.getKey());
      }
    }
    if (strategy == null) {
      return null;
    }
    EventBatchSender sender = new EventBatchSender(strategy, eventTypes);
    return LogExecutors.INSTANCE.getIO().submit(sender::handleData);
  }
}
