package com.dalveren.app.infra.performance.api;

import org.jetbrains.annotations.NotNull;

/**
 * Contract for timing data of one session, with start, end and total times.
 */
public interface PerformanceStats {

  long getStartTime();

  boolean isReady();

  long getEndTime();

  @NotNull
  String getSessionId();

  void reset();

  long getTotalTime();
}
