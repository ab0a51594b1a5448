package com.dalveren.app.infra.performance.api.thread;

/**
 * Contract for a monitor with start, stop and running state, plus a priority.
 */
public interface ThreadMonitor {

  int getPriority();

  boolean isMainThread();

  // Start ThreadMonitoring
  void start();

  // Stop ThreadMonitoring
  void stop();

  boolean isRunning();
}
