/*
 * Host callbacks for the file logger: an environment label and a sink for exceptions it catches.
 */
package com.dalveren.logging.splogger.monitor;

import org.jetbrains.annotations.NotNull;

/**
 * What the file logger reports to its host.
 */
public interface SpLoggerMonitor {
  @NotNull
  String getEnvironment();

  void reportException(@NotNull Exception e, @NotNull String keyword);
}
