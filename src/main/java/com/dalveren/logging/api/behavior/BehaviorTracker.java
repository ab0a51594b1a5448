package com.dalveren.logging.api.behavior;

/**
 * Lifecycle and event callbacks that receive a behavior logging event.
 */
public interface BehaviorTracker {
  void onCreate(BehaviorRecord behaviorLoggingEvent);

  void onResume(BehaviorRecord behaviorLoggingEvent);

  void onPause(BehaviorRecord behaviorLoggingEvent);

  void onStop(BehaviorRecord behaviorLoggingEvent);

  void onEvent(String eventName, BehaviorRecord behaviorLoggingEvent);

  void onDestroy(BehaviorRecord behaviorLoggingEvent);

  void onError(BehaviorRecord behaviorLoggingEvent);
}
