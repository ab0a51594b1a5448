package com.dalveren.logging.api.behavior;

/**
 * Lifecycle and event callbacks that receive a behavior logging event.
 */
public interface BehaviorTracker {
  void onCreate(BehaviorLoggingEvent behaviorLoggingEvent);

  void onResume(BehaviorLoggingEvent behaviorLoggingEvent);

  void onPause(BehaviorLoggingEvent behaviorLoggingEvent);

  void onStop(BehaviorLoggingEvent behaviorLoggingEvent);

  void onEvent(String eventName, BehaviorLoggingEvent behaviorLoggingEvent);

  void onDestroy(BehaviorLoggingEvent behaviorLoggingEvent);

  void onError(BehaviorLoggingEvent behaviorLoggingEvent);
}
