/*
 * Callback interface the SDK calls with its own messages, daily limit events and caught
 * exceptions; AndroidLogMonitor in LoggingSetup writes them to the system log.
 */
package com.dalveren.logging.monitor;

import org.jetbrains.annotations.NotNull;

/**
 * The host app's sink for the logging SDK's own diagnostics.
 */
public interface LogMonitor {
  void info(@NotNull String message);

  /**
   * A daily limit was reached; overview is true for the overall limit, false for a sub-category.
   */
  void onDailyLimitReached(int totalCount, @NotNull String logCategory, @NotNull String subCategory, int limitCount,
      boolean overview);

  void reportException(@NotNull Exception e, @NotNull String keyword);
}
